package com.example.imagegallerysaver;

public final class R {
    public static final class attr {
        public static final int a = 2130903083;
        public static final int b = 2130903085;
        public static final int c = 2130903091;
        public static final int d = 2130903094;
        public static final int e = 2130903219;
        public static final int f = 2130903425;
        public static final int g = 2130903426;
        public static final int h = 2130903448;
        public static final int i = 2130903450;
        public static final int j = 2130903451;
        public static final int k = 2130903452;
        public static final int l = 2130903453;
        public static final int m = 2130903454;
        public static final int n = 2130903455;
        public static final int o = 2130903456;
        public static final int p = 2130903457;
        public static final int q = 2130903458;
        public static final int r = 2130903459;
        public static final int s = 2130903822;
        public static final int t = 2130903859;
        public static final int u = 2130903873;
        public static final int v = 2130903878;
        public static final int w = 2130903905;
        public static final int x = 2130903906;
        public static final int y = 2130903917;
        public static final int z = 2130903941;
        public static final int A = 2130903942;
        public static final int B = 2130903943;
        public static final int C = 2130903944;
        public static final int D = 2130904127;
    }

    public static final class color {
        public static final int a = 2131034140;
        public static final int b = 2131034141;
        public static final int c = 2131034449;
        public static final int d = 2131034450;
        public static final int e = 2131034467;
        public static final int f = 2131034469;
    }

    public static final class dimen {
        public static final int a = 2131099777;
        public static final int b = 2131099778;
        public static final int c = 2131099779;
        public static final int d = 2131099780;
        public static final int e = 2131099781;
        public static final int f = 2131099782;
        public static final int g = 2131099783;
        public static final int h = 2131100313;
        public static final int i = 2131100314;
        public static final int j = 2131100315;
        public static final int k = 2131100316;
        public static final int l = 2131100317;
        public static final int m = 2131100318;
        public static final int n = 2131100319;
        public static final int o = 2131100320;
        public static final int p = 2131100321;
        public static final int q = 2131100322;
        public static final int r = 2131100323;
        public static final int s = 2131100324;
        public static final int t = 2131100325;
        public static final int u = 2131100326;
        public static final int v = 2131100327;
    }

    public static final class drawable {
        public static final int a = 2131165856;
        public static final int b = 2131165857;
        public static final int c = 2131165858;
        public static final int d = 2131165859;
        public static final int e = 2131165860;
        public static final int f = 2131165861;
        public static final int g = 2131165862;
        public static final int h = 2131165863;
        public static final int i = 2131165865;
        public static final int j = 2131165866;
        public static final int k = 2131165867;
        public static final int l = 2131165868;
    }

    public static final class id {
        public static final int A = 2131230761;
        public static final int B = 2131230762;
        public static final int C = 2131230763;
        public static final int D = 2131230764;
        public static final int E = 2131230765;
        public static final int F = 2131230766;
        public static final int G = 2131230767;
        public static final int H = 2131230776;
        public static final int I = 2131230778;
        public static final int J = 2131230779;
        public static final int K = 2131230785;
        public static final int L = 2131230786;
        public static final int M = 2131230807;
        public static final int N = 2131231081;
        public static final int O = 2131231092;
        public static final int P = 2131231132;
        public static final int Q = 2131231175;
        public static final int R = 2131231226;
        public static final int S = 2131231254;
        public static final int T = 2131231255;
        public static final int U = 2131231264;
        public static final int V = 2131231267;
        public static final int W = 2131231971;
        public static final int X = 2131231972;
        public static final int Y = 2131231990;
        public static final int Z = 2131231991;
        public static final int a = 2131230735;
        public static final int a0 = 2131232063;
        public static final int b = 2131230736;
        public static final int b0 = 2131232064;
        public static final int c = 2131230737;
        public static final int c0 = 2131232066;
        public static final int d = 2131230738;
        public static final int d0 = 2131232067;
        public static final int e = 2131230739;
        public static final int e0 = 2131232129;
        public static final int f = 2131230740;
        public static final int f0 = 2131232130;
        public static final int g = 2131230741;
        public static final int g0 = 2131232143;
        public static final int h = 2131230742;
        public static final int h0 = 2131232282;
        public static final int i = 2131230743;
        public static final int i0 = 2131232283;
        public static final int j = 2131230744;
        public static final int j0 = 2131232284;
        public static final int k = 2131230745;
        public static final int k0 = 2131232285;
        public static final int l = 2131230746;
        public static final int l0 = 2131232286;
        public static final int m = 2131230747;
        public static final int m0 = 2131232287;
        public static final int n = 2131230748;
        public static final int n0 = 2131232288;
        public static final int o = 2131230749;
        public static final int o0 = 2131232289;
        public static final int p = 2131230750;
        public static final int p0 = 2131232290;
        public static final int q = 2131230751;
        public static final int q0 = 2131232291;
        public static final int r = 2131230752;
        public static final int r0 = 2131232292;
        public static final int s = 2131230753;
        public static final int s0 = 2131232293;
        public static final int t = 2131230754;
        public static final int t0 = 2131232294;
        public static final int u = 2131230755;
        public static final int u0 = 2131232299;
        public static final int v = 2131230756;
        public static final int v0 = 2131232300;
        public static final int w = 2131230757;
        public static final int w0 = 2131232316;
        public static final int x = 2131230758;
        public static final int x0 = 2131232319;
        public static final int y = 2131230759;
        public static final int z = 2131230760;
    }

    public static final class integer {
        public static final int a = 2131296285;
    }

    public static final class layout {
        public static final int a = 2131427477;
        public static final int b = 2131427759;
        public static final int c = 2131427760;
        public static final int d = 2131427767;
        public static final int e = 2131427768;
        public static final int f = 2131427772;
        public static final int g = 2131427773;
    }

    public static final class string {
        public static final int a = 2131690329;
    }

    public static final class style {
        public static final int a = 2131755394;
        public static final int b = 2131755395;
        public static final int c = 2131755397;
        public static final int d = 2131755400;
        public static final int e = 2131755402;
        public static final int f = 2131755642;
        public static final int g = 2131755643;
    }

    public static final class styleable {
        public static final int[] a = {2130903083, 2130903085};
        public static final int b = 0;
        public static final int c = 1;
        public static final int[] d = {2130903094};
        public static final int e = 0;
        public static final int[] f = {2130903878, 2130903917};
        public static final int g = 0;
        public static final int h = 1;
        public static final int[] i = {16843173, 16843551, 16844359, 2130903091, 2130903645};
        public static final int j = 0;
        public static final int k = 1;
        public static final int l = 2;
        public static final int m = 3;
        public static final int n = 4;
        public static final int[] o = {2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456};
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int[] w = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903448, 2130903457, 2130903458, 2130903459, 2130904127};
        public static final int x = 0;
        public static final int y = 1;
        public static final int z = 2;
        public static final int A = 3;
        public static final int B = 4;
        public static final int C = 5;
        public static final int D = 6;
        public static final int E = 7;
        public static final int F = 8;
        public static final int G = 9;
        public static final int[] H = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int I = 0;
        public static final int J = 1;
        public static final int K = 2;
        public static final int L = 3;
        public static final int M = 4;
        public static final int N = 5;
        public static final int O = 6;
        public static final int P = 7;
        public static final int Q = 8;
        public static final int R = 9;
        public static final int S = 10;
        public static final int T = 11;
        public static final int[] U = {16843173, 16844052};
        public static final int V = 0;
        public static final int W = 1;
        public static final int[] X = {2130903873, 2130903905, 2130903906};
        public static final int Y = 0;
        public static final int Z = 1;
        public static final int a0 = 2;
        public static final int[] b0 = {2130903219, 2130903425, 2130903426, 2130903941, 2130903942, 2130903943, 2130903944};
        public static final int c0 = 0;
        public static final int d0 = 1;
        public static final int e0 = 2;
        public static final int f0 = 3;
        public static final int g0 = 4;
        public static final int h0 = 5;
        public static final int[] j0 = {2130903859, 2130903941, 2130903942, 2130903943, 2130903944};
        public static final int i0 = 6;
        public static final int k0 = 0;
        public static final int l0 = 1;
        public static final int m0 = 2;
        public static final int n0 = 3;
        public static final int o0 = 4;
    }
}
