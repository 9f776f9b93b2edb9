package app.ad.sdk;

/** Listens to the shake sensor while a full-screen ad shows. */
public interface SensorListener {
}
