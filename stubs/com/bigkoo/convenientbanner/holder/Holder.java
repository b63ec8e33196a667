package com.bigkoo.convenientbanner.holder;

public interface Holder {
}
