// Stand-in for ConvenientBanner's CBViewHolderCreator (not served): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new holder for each page. */
public interface CBViewHolderCreator {
    Holder createHolder();
}
