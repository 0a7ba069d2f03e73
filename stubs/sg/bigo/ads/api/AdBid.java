// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

/** Bid of one loaded ad; price is an eCPM in USD. */
public class AdBid {
    /** The eCPM (USD) this stand-in network bids for each ad it fills; 1.0 unless set. */
    public static double standInPrice = 1.0;

    private final double price;

    public AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
    }
}
