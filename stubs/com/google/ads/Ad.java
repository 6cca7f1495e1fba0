/* Stand-in for the old AdMob SDK's Ad (an ad service, not rebuilt): what AdListener is told of. */
package com.google.ads;

public interface Ad {
}
