package com.renrevex.androidlib.data;

/**
 * library config
 */
public interface IDXHConfig {
    /**
     * 下载app的url
     */
    final static String DAOXUEHAOLIB_DXH_APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lft.turn";

    /**
     * 页面版本号
     */
    final static String PAGE_VERSION = "v2.0";

    /**
     * assets 目录下引导页路径
     */
    final static String ASSETS_GUIDE_PATH = "file:///android_asset/daoxuehaolib_versions" + "/" + PAGE_VERSION + "/dest/page/snapShotGuide.html";

    /**
     * assets 目录下教程页路径
     */
    final static String ASSETS_TUTOR_PATH = "daoxuehaolib_versions" + "/" + PAGE_VERSION + "/dest/page/tutorial.html";

    /**
     * api base url
     */
    final static String DAOXUEHAOLIB_DXH_API = "http://developer.snaplib.example/api/v1/";

    /**
     * api actions
     */
    final static String DAOXUEHAOLIB_DXH_ACTION_OPENQUESTFORWEB = "questinfo/openQuestionForWeb?";
    /**
     * Unlike the action above, this one has no trailing "?", so any query string needs its own
     * separator.
     */
    final static String DAOXUEHAOLIB_DXH_ACTION_OPENIMG = "questinfo/openImgQuestionForWeb";


    /**
     * key names of the app information
     */
    final static String DAOXUEHAOLIB_APPKEY_KEY = "DAOXUEHAOLIB_APPKEY";
    /**
     * Like the app key, each value is its constant name without the "_KEY" suffix.
     */
    final static String DAOXUEHAOLIB_CHANNEL_KEY = "DAOXUEHAOLIB_CHANNEL";
    final static String DAOXUEHAOLIB_TOKEN_KEY = "DAOXUEHAOLIB_TOKEN";
    final static String DAOXUEHAOLIB_UMENG_KEY = "";

    /**
     * webview
     */
    final static String WEBVIEW_BRIDGE_NAME = "androidpaita";

    final static String DAOXUEHAOLIB_JSBRIDGEOBJ = "daoxuehaolib";

    /**
     * the version of the lib
     */
    final static String DAOXUEHAOLIB_VERSION = "V1.0";

    /**
     * flag
     */
    final static String KEY_DXH_INPUT_VALUE = "RenreVexLib" + "-" + "KEY_DXH_INPUT_VALUE";
    /**
     * Concatenation yields "RenreVexLib-KEY_DXH_URL_VALUE", with the same prefix as the input key
     * above.
     */
    final static String KEY_DXH_URL_VALUE = "RenreVexLib" + "-" + "KEY_DXH_URL_VALUE";

    /**
     * request code
     */
    final static int REQUEST_CODE_CAMARE = 0x1234;

    /**
     * upload image compress quality
     */
    final static int UPLOAD_PIC_COMPRESS_QUA = 50;

    /**
     * 图片旋转动画时长
     */
    final static int PIC_RORATE_TIME = 1000;

    /**
     * 拍照搜题的API
     */
    final static String DAOXUEHAOLIB_SNAP_SEARCH_URL = "http://search-3.snaplib.example:8080/SearchService/";

    /**
     * The search URL already ends in "/", so appending this gives
     * ".../SearchService/sdk_base64_search".
     */
    final static String DAOXUEHAOLIB_SNAP_ACTION_PAGE_BASE64_SEARCH = "sdk_base64_search";

    final static String DAOXUEHAOLIB_SNAP_FILLE = "0";

    final static int DAOXUEHAOLIB_SNAP_KEY_LEN = 32;

}
