package response;

/** A game-room answer: its code, message and data. */
public class ResponseInfo {
}
