package net.obbelor.boedutea.activity.fragment;

/**
 * Home tab for schools other than 马鞍山: the same home (banner, notices, icon menu) as
 * HomeExpertFragment1.
 */
public class HomeExpertFragment2 extends HomeExpertFragment1 {
}
