/*
 * Adds to AdSource a nullable getter for the source's sg.bigo.ads AdBid.
 */
package ads.bigo;

import com.daldevia.base.ad.common.interf.AdSource;

import sg.bigo.ads.api.AdBid;

import org.jetbrains.annotations.Nullable;

public interface AdBidProvider extends AdSource {
    @Nullable
    AdBid getBid();
}
