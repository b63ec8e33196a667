/*
 * Fetches a school contact list from the server, gives each contact an initial letter taken from
 * the converted spelling of its name, sorts the list and shows it with a letter side bar and a
 * search box. onUserInit calls initContent to bind the views and create the parser, comparator and
 * empty SourceDateList, then calls postServer to send the request. A successful reply tagged with
 * server_flag goes through updateAdapter to initView. A SimpleEvent of type SendLxxxList reaching
 * onEventMainThread also goes to initView. initView needs the views, the comparator and a non-null
 * SourceDateList, so it must run after initContent and before onUserRecycle. Typing in the search
 * box runs filterData, which narrows SourceDateList and hands the result to the adapter.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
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
import net.obbelor.boedutea.activity.LXXXSendActivity;
import net.obbelor.boedutea.adapter.LXXXJSListFragmentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ContactSchoolItem;
import net.obbelor.boedutea.entity.ResultContactSchool;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.utils.CharacterParser;
import net.obbelor.boedutea.view.ClearEditText;
import net.obbelor.boedutea.view.SideBar;

public class LXXXControl extends BaseControl implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private ListView sortListView;
	private ClearEditText mClearEditText;
	private SideBar sideBar;
	private TextView dialog;
	private LXXXJSListFragmentAdapter adapter;
	private ImageView mBack,mAdd;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private List<ContactSchoolItem> SourceDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparatorOther pinyinComparator;
	
	private DisplayMetrics dm;

    
    /**
     * Tag set on the request and checked by every callback below, so callbacks for requests with
     * other flags do nothing here.
     */
    private final int server_flag = 17;
    /**
     * Nothing in this class changes it from "-1", so onEmpty's first-load branch is the one taken.
     */
    private String mCurId = "-1";
    
	@Override
	public void onEventMainThread(Object event) {
		// Only a SimpleEvent of type SendLxxxList is handled, and its message is cast to
		// ResultContactSchool, so a message of another type throws ClassCastException.
		if(event instanceof SimpleEvent) {
			SimpleEvent simpleEvent = (SimpleEvent)event;
			if(simpleEvent.getCode() == SimpleEvent.UserEventType.SendLxxxList) {
				initView((ResultContactSchool)simpleEvent.getMsg());
			}
		}
	}

    @Override
    protected void onUserRecycle() {
        recycleList();
        // Clears the list before dropping the reference; after this, initView and filterData would
        // throw until initContent runs again.
        if(this.SourceDateList != null ) {
        	this.SourceDateList.clear();
            this.SourceDateList = null;
        }
        this.mBack = null;
        mAdd = null;
    }
	
    public void recycleList(){
        if(sortListView!=null){
        	sortListView.setOnItemClickListener(null);
            sortListView = null;
        }
        adapter = null;
        
    }

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

	@Override
	protected void onUserInit(View view) {
		initContent();
		postServer();
	}

	public void initView(ResultContactSchool resultJBXX) {
		// SourceDateList must be non-null here; the list is replaced a few lines below.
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

		SourceDateList = resultJBXX.getData();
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
		adapter = new LXXXJSListFragmentAdapter(mBaseActivity, SourceDateList, dm.widthPixels);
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
		dm = new DisplayMetrics();   
		// Fills dm with the display size; initView passes dm.widthPixels to the adapter.
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		mBack = (ImageView) mRootView.findViewById(R.id.lxxx_title_back);
		mBack.setOnClickListener(this);
		mAdd = (ImageView) mRootView.findViewById(R.id.lxxx_title_add);
		mAdd.setOnClickListener(this);
		sideBar = (SideBar) mRootView.findViewById(R.id.sidrbar);
		dialog = (TextView) mRootView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		mClearEditText = (ClearEditText) mRootView.findViewById(R.id.filter_edit);
		sortListView = (ListView) mRootView.findViewById(R.id.country_lvcountry);

		SourceDateList = new ArrayList<ContactSchoolItem>();

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorOther();
		
		// 角色为6或7时显示添加按钮
		if (6 == UserInfoCache.getInstance().getRole() || 7 == UserInfoCache.getInstance().getRole()) {
			mAdd.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 为ListView填充数据
	 */
	public List<ContactSchoolItem> filledData(List<ContactSchoolItem> data) {
		List<ContactSchoolItem> mSortModels = new ArrayList<ContactSchoolItem>();
		// Each item gets "#" when its name is null or empty. Otherwise it gets the upper-cased
		// first character of getSelling's result if that is A to Z, and "#" if not. For example, a
		// result of "li" gives "L" and a result of "3a" gives "#". getSelling must return at least
		// one character, or substring throws.
		for (int i = 0; i < data.size(); i++) {
			ContactSchoolItem sortModel = data.get(i);
			// 汉字转换成拼音
			String pinyin = null;
			if (null != sortModel.getContactName() && !"".equals(sortModel.getContactName())) {
				pinyin = characterParser.getSelling(sortModel.getContactName());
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
		List<ContactSchoolItem> filterDateList = new ArrayList<ContactSchoolItem>();

		// Empty or null text passes SourceDateList itself, so the sort below reorders the stored
		// list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (ContactSchoolItem sortModel : SourceDateList) {
				String name = sortModel.getContactName();
				if (name == null) {
					continue;
				}
				// A contact is kept if the text appears anywhere in its name or starts its
				// converted spelling. Both tests are case-sensitive, so "li" matches a spelling
				// "liming" but "Li" does not. Contacts with a null name are skipped.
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

	public void postServer() {

        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultContactSchool.class);
        asynEntity.setBussinessCode("00010038");
        asynEntity.setProtocolCode("0001");
        // No parameters are sent with this request.
        asynEntity.setUserValue(null);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
        // Prints the request entity to standard output.
        System.out.println("学校通讯录"+asynEntity);
    }

    public void postServer(AsynEntity asynEntity) {

        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    LXXXControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object obj, int flag) {
               if (flag == server_flag) {
                    final ResultContactSchool resultSchoolName = (ResultContactSchool)obj;
                    //更新adapter
                    updateAdapter(resultSchoolName,mCurId);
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
                // The error layout is added only when none exists yet, so repeated empty replies
                // do not stack layouts. Returning User hands the prompt to this layout; any other
                // case returns Default.
                if (flag == server_flag && "-1".equals(mCurId)) {
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.lxxx_list_layout), new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {
                            	// Tapping the network prompt only hides the layout; it does not
                            	// send the request again.
                            	hiddenException();
                            }

                            @Override
                            public void onClickEmpty() {
                            }
                        });
                    }
                    return AsynEntity.PromptType.User;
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
	private void updateAdapter(ResultContactSchool result,String mStuId) {
		initView(result);
	}

	/**
	 * Sorts by section letter, with "@" first and "#" last. Items with the same letter compare as
	 * equal.
	 */
	class PinyinComparatorOther implements Comparator<ContactSchoolItem> {
		/**
		 * Equal letters are tested first, so "#" against "#" gives 0 and not -1. For example, "@"
		 * vs "K" gives -1, "#" vs "A" gives 1, and "B" vs "D" gives a negative value from
		 * compareTo. Both items need sort letters set, as filledData does, or equals throws
		 * NullPointerException.
		 */
		public int compare(ContactSchoolItem o1, ContactSchoolItem o2) {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			}
			if (o1.getSortLetters().equals("@")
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
		// The back icon finishes the host activity. The add icon starts LXXXSendActivity with no
		// extras.
		if ( R.id.lxxx_title_back == v.getId()) {
			mBaseActivity.finish();
		} else if (R.id.lxxx_title_add == v.getId()) {
	         Intent intent = new Intent(mBaseActivity, LXXXSendActivity.class);
	         mBaseActivity.startActivity(intent);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
}
