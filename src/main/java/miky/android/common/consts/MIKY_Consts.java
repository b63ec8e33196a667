package miky.android.common.consts;

/**
 * Constants of the miky common library; AppConsts extends it.
 */
public class MIKY_Consts {

	/**
	 * Tag value PageCellUtil sets on a page whose cells changed.
	 */
	public static final String UPDATE_KEY = "update_key";
}
