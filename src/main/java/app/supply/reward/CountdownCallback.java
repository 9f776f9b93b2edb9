package app.supply.reward;

/** The side RewardCountdownDialog answers to when the user resumes or leaves the video. */
public interface CountdownCallback {
}
