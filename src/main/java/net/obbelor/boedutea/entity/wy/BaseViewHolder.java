package net.obbelor.boedutea.entity.wy;

import miky.android.common.util.ViewHolderUtils;

/**
 * The row view-holder helper under the name the 试题精测 adapters use: get(view, id) is
 * ViewHolderUtils.get.
 */
public class BaseViewHolder extends ViewHolderUtils {
}
