package request;

/** Who a game-room request is made for. */
public class RequestInfo {
}
