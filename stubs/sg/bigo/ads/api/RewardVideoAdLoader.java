// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd, RewardVideoAdRequest> {
    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    @Override
    protected RewardVideoAd newAd() {
        return new RewardVideoAd();
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
