/*
 * Plain data holders, one nested static class per message, with public mutable fields and no
 * behaviour. A sender fills the fields, and the serialised message takes its keys from them, so
 * renaming a field changes what the game receives. Unset primitive fields go out as 0 or false.
 */
package state;

import java.util.List;

/** The app-to-game messages GameBridge sends; their field names are the game protocol's keys. */
public class AppCommonState {
    public static class AiPlayer {
        public String userId;
        public String name;
    }

    public static class AddAiPlayers {
        /**
         * Stays null unless the sender assigns a list; this class never creates one.
         */
        public List<AiPlayer> players;
        public int robotGrade;
    }

    /**
     * Has no fields, so sending an instance conveys only the message kind; SelfEnd and SelectInfo
     * are the same.
     */
    public static class Reconnect {
    }

    public static class GameScore {
        public long score;
    }

    public static class SelectInfo {
    }

    public static class GameSettingSelectInfo {
        public SelectInfo selectInfo;
    }

    public static class SoundVolume {
        public int volume;
    }

    public static class OpenBgMusic {
        public boolean isOpen;
    }

    public static class OpenSound {
        public boolean isOpen;
    }

    public static class OpenVibrate {
        public boolean isOpen;
    }

    public static class SelfCaptain {
        public String userId;
    }

    public static class SelfEnd {
    }

    /**
     * Every field is primitive, so an unset seat reads as 0 and the flags as false rather than as
     * absent.
     */
    public static class SelfIn {
        public boolean audioEnable;
        public int micStatus;
        public boolean speaker;
        public boolean speakerCompat;
        public int seat;
    }

    public static class SelfKick {
        public String userId;
    }

    public static class SelfMicrophone {
        public boolean enable;
        public boolean isSpeaker;
    }

    public static class SelfPlaying {
        public boolean isSelf;
        public String gameId;
        public String captain;
    }

    public static class SelfReady {
        public boolean isReady;
    }

    public static class SelfTextHit {
        public boolean isHit;
        public String hitWords;
        public String hitSource;
    }

    public static class DiscoAction {
        public int index;
        /**
         * Boxed so that songIndex and isMaster can be left null, unlike the primitive index, which
         * defaults to 0.
         */
        public Integer songIndex;
        public Boolean isMaster;
        public String flyId;
        public String userId;
    }
}
