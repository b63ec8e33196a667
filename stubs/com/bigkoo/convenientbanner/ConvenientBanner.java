package com.bigkoo.convenientbanner;

public class ConvenientBanner {
}
