package app.supply.reward;

/** What a supply ad load reports to: the slot that asked for it. */
public interface SupplyAdCallback {
}
