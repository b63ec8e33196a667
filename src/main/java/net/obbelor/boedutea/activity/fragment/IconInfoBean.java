/*
 * Pairs a home icon's name with a count that starts at 0. compareTo orders beans by the decimal
 * text of their counts, compared as strings character by character.
 */
package net.obbelor.boedutea.activity.fragment;

class IconInfoBean implements Comparable<IconInfoBean>{
    private String iconName;
    private int iconCount=0;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconCount() {
        return iconCount;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    @Override
    public int compareTo(IconInfoBean o) {
        String num1=iconCount+"";
        String num2=o.getIconCount()+"";

        return num1.compareTo(num2);
    }



}
