package response;

/** A game-room answer: its code, message and data. */
public class ResponseInfo {
    public int code;
    public String message;
    public String data;
}
