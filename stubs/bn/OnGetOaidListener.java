// Stand-in for the Umeng SDK's OAID listener (not served).
package bn;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
