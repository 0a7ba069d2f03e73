// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    @Override
    protected InterstitialAd newAd() {
        return new InterstitialAd();
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
