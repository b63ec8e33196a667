/*
 * Shows the parent contacts of one class at a time, with a letter side bar and a search box.
 * initContent parses the cached class list, binds the views and builds the helpers. If at least
 * one class exists, it also builds the class popup and requests the parents of the first class. If
 * none exist, it shows a fixed string and makes the class selector unclickable. Each reply tagged
 * with server_flag goes through updateAdapter to initView, which gives each parent a letter, sorts
 * the list and sets a new adapter. Picking a class in the popup updates the label and sends a new
 * request for that class. Typing in the search box runs filterData over the current list.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ParentBookAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.parentbook.ParentBookItem;
import net.obbelor.boedutea.entity.parentbook.RequestParamItem;
import net.obbelor.boedutea.entity.parentbook.ResultParentBook;
import net.obbelor.boedutea.utils.CharacterParser;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.ClearEditText;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.SideBar;

public class LXXXParentListControl extends BaseControl implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, View.OnClickListener {
	private ListView sortListView;
	private ClearEditText mClearEditText;
	private SideBar sideBar;
	private TextView dialog,selectClass;
	private ImageView mBack;
	private ParentBookAdapter adapter;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparatorObject pinyinComparator;
	
	private List<ParentBookItem> SourceDateList;
	
	private DisplayMetrics dm;

	private MenuMore_PopupWindow menuMore_PopupWindow;
	private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter;
	private List<ClassItem> item;

    
    /**
     * Tag set on every request and checked by every callback, so callbacks for requests with other
     * flags do nothing here.
     */
    private final int server_flag = 17;
    /**
     * Never changed in this class; it is only passed along to updateAdapter.
     */
    private String mCurId = "-1";

    @Override
    protected void onUserRecycle() {
        // recycleView drops the data and view references first, then recycleList removes both list
        // listeners and drops the list and adapter.
        recycleView();
        recycleList();
    }
	
	public void recycleView() {
		if(this.SourceDateList != null ) {
        	this.SourceDateList.clear();
            this.SourceDateList = null;
        }
        if(this.menuMore_PopupWindow != null){
        	this.menuMore_PopupWindow = null;
        }
        if(this.lvadapter != null){
        	this.menuMore_PopupWindow = null;
        }
        this.sideBar = null;
        this.dialog = null;
        this.selectClass = null;
        this.mBack = null;
        this.pinyinComparator = null;
	}
	
    public void recycleList(){
        if(sortListView!=null){
        	sortListView.setOnItemClickListener(null);
        	sortListView.setOnItemLongClickListener(null);
            sortListView = null;
        }
        adapter = null;
        
    }

	@Override
	protected void onUserInit(View view) {
		// initContent loads the first cached class's parents; a class pick from the popup loads
		// another class.
		initContent();
	}
	
	public void initPostServer()
	{
		// Needs at least one class, or item.get(0) throws; initContent calls this only when item
		// is non-empty.
		postServer(item.get(0).getClasscode());
	}

	public void initView(ResultParentBook resultJBXX) {
		// SourceDateList must be non-null here, so this must run after initContent and before
		// onUserRecycle.
		SourceDateList.clear();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		// The parents come from the nested list in the reply's data, which must be non-null.
		SourceDateList = resultJBXX.getData().getUserParentContactMessageList();
		// 初始化人员列表信息
		SourceDateList = filledData(SourceDateList);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
			}
		});
		sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Returning true marks the long press as consumed.
				return true;
			}
		});

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new ParentBookAdapter(mBaseActivity, SourceDateList, dm.widthPixels);
		sortListView.setAdapter(adapter);


		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	public void initContent() {
		
		 // The class list is parsed from the cached JSON. A missing list counts as empty.
		 item = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
		 if (item == null) {
			 item = new ArrayList<ClassItem>();
		 }

			
		dm = new DisplayMetrics();   
		// Fills dm with the display size; initView passes dm.widthPixels to the adapter.
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		sideBar = (SideBar) mRootView.findViewById(R.id.sidrbar);
		selectClass = (TextView) mRootView.findViewById(R.id.class_select_txt	);
		selectClass.setOnClickListener(this);
		dialog = (TextView) mRootView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		mBack = (ImageView) mRootView.findViewById(R.id.lxxx_title_back);
		mBack.setOnClickListener(this);

		mClearEditText = (ClearEditText) mRootView.findViewById(R.id.filter_edit);
		sortListView = (ListView) mRootView.findViewById(R.id.country_lvcountry);

		SourceDateList = new ArrayList<ParentBookItem>();

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorObject();
		// The popup rows are built from item in the same order, so a row position in onClick
		// indexes straight into item.
		if (item.size()>0) {
			menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
			lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(item));
			menuMore_PopupWindow.lv.setAdapter(lvadapter);  
			// The label joins grade and class names with no separator; for example, "Grade 1" and
			// "Class 2" give "Grade 1Class 2".
			selectClass.setText( item.get(0).getGradename()+ item.get(0).getClassname());
			// the first class's parents are loaded at once
			initPostServer();
		} else {
			selectClass.setText( mBaseActivity.getResources().getString(R.string.zwbj));
			// Without classes, the drawables are removed and clicks are turned off. The null check
			// below covers the case where no popup has been built.
			selectClass.setCompoundDrawables(null, null, null, null);
			selectClass.setClickable(false);
			if (menuMore_PopupWindow != null) {
				menuMore_PopupWindow.lv.setVisibility(View.GONE);
				menuMore_PopupWindow.setWidth(0);
				menuMore_PopupWindow.setHeight(0);
			}
		}
	}

	/**
	 * 为ListView填充数据
	 */
	public List<ParentBookItem> filledData(List<ParentBookItem> data) {
		List<ParentBookItem> mSortModels = new ArrayList<ParentBookItem>();
		// Each item gets "#" when its real name is null or empty. Otherwise it gets the
		// upper-cased first character of getSelling's result if that is A to Z, and "#" if not.
		// For example, "wang" gives "W" and "_x" gives "#". An empty result from getSelling would
		// make substring throw.
		for (int i = 0; i < data.size(); i++) {
			ParentBookItem sortModel = data.get(i);
			// 汉字转换成拼音
			String pinyin = null;
			if (null != sortModel.getRealName() && !"".equals(sortModel.getRealName())) {
				pinyin = characterParser.getSelling(sortModel.getRealName());
			} else {
				pinyin = "#";
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortModels.add(sortModel);
		}
		return mSortModels;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	public void filterData(String filterStr) {
		List<ParentBookItem> filterDateList = new ArrayList<ParentBookItem>();

		// Empty or null text passes SourceDateList itself, so the sort below reorders the stored
		// list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (ParentBookItem sortModel : SourceDateList) {
				String name = sortModel.getRealName();
				if (name == null) continue;
				// A parent is kept if the text appears anywhere in the real name or starts its
				// converted spelling. Both tests are case-sensitive, and null names are skipped.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	public void postServer(String classCode) {

		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultParentBook.class);
		asynEntity.setBussinessCode("00010137");
		asynEntity.setProtocolCode("0001");
		// The class code travels as the request's user value; every class uses the same flag.
		RequestParamItem paramItem = new RequestParamItem();
		paramItem.setClassCode(classCode);
		asynEntity.setUserValue(paramItem);
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}

    public void postServer(AsynEntity asynEntity) {

        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    LXXXParentListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object obj, int flag) {
               if (flag == server_flag) {
                    // The reply object is cast to ResultParentBook, the type passed to
                    // setBackType.
                    final ResultParentBook resultParentBook = (ResultParentBook)obj;
                    //更新adapter
                    updateAdapter(resultParentBook,mCurId);
                    
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if(flag == server_flag){
                	hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == server_flag) {
                	// An empty reply hides the loading view and empties the list on screen.
                	hideLoading();
                	// The guard covers an empty reply that arrives before any successful one,
                	// while adapter is still null.
                	if (SourceDateList != null && adapter != null) {
                		SourceDateList.clear();
                		adapter.updateListView(SourceDateList);
                	}
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    hideLoading();
                }
            }

			@Override
			public void onServerComplete(int flag) {
				
			}
        });
    }

	/**
	 * mStuId is not used; the reply goes straight to initView.
	 */
	private void updateAdapter(ResultParentBook result,String mStuId) {
		initView(result);
	}

	class PinyinComparatorObject implements Comparator<ParentBookItem> {
		public int compare(ParentBookItem o1, ParentBookItem o2) {
			// Equal letters are tested first, so "#" against "#" gives 0. For example, "@" vs "M"
			// gives -1, "#" vs "C" gives 1, and "E" vs "B" gives a positive value from compareTo.
			// Null sort letters would throw, so items must have passed through filledData.
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			} else if (o1.getSortLetters().equals("@")
					|| o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#")
					|| o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}

	}

	@Override
	public void onClick(View v) {
		if ( R.id.lxxx_title_back == v.getId()) {
			mBaseActivity.finish();
		} else if (R.id.class_select_txt == v.getId()) {
			// The background is set on every click, and the popup drops down from the selector,
			// shifted right by the selector's width. The popup exists only when initContent found
			// classes; otherwise the selector is made unclickable.
			menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
			menuMore_PopupWindow.showAsDropDown(v,v.getWidth(),0);//设置menuMore_PopupWindow显示的位置
			// The row listener is replaced on each opening, so only the latest one runs.
			menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A class with a null or empty code sends no request and leaves the label as
					// it was; the popup is dismissed in every case.
					if(item.get(position).getClasscode() == null || "".equals(item.get(position).getClasscode())){
					}
					else{
						selectClass.setText(item.get(position).getGradename()+item.get(position).getClassname());
						postServer(item.get(position).getClasscode());
					}
					menuMore_PopupWindow.dismiss();
					
				}
				
			});
		}
		
	}

	
	public List<String> setListClass(List<ClassItem> classItems){
		List<String> list = new ArrayList<String>();  
		// A null input gives an empty list. A null grade or class name counts as empty, so grade
		// null and class "3" give "3", and the rows stay one per class.
		if(classItems == null) {
			return list;
		}
        int size = classItems.size();
        for (int i = 0; i < size; i++) {
            ClassItem org = classItems.get(i);
            // A null name is shown as an empty string, so no row is dropped.
            String gradeName = org.getGradename() == null ? "" : org.getGradename();
            String className = org.getClassname() == null ? "" : org.getClassname();
            list.add(gradeName+className);
        }
		return list;
	}

	@Override
	public void onEventMainThread(Object event) {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
