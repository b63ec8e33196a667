/*
 * Shows one class's contacts as a pinyin-sorted, searchable list that opens a chat on tap and
 * builds a strip of selected contacts for group messaging. initView loads the class's contacts
 * from HXDBManager into SourceDateList, or asks the server for them when none are stored locally.
 * filledData gives each contact a sort letter, PinyinComparator orders by that letter, and
 * filterData narrows the list by name or pinyin as the user types. SimpleEvent events from
 * EventBus switch check mode on and off and add or remove icons in the horizontal strip.
 * onUserInit must run before initView, because it finds the views and creates SourceDateList and
 * the comparator.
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
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MultitudeMessageSendActivity;
import net.obbelor.boedutea.adapter.ParentIconAdapter;
import net.obbelor.boedutea.adapter.TeacherListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassInfo;
import net.obbelor.boedutea.entity.IconItem;
import net.obbelor.boedutea.entity.JXGTClassItem;
import net.obbelor.boedutea.entity.JXGTItem;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.entity.ResultJXGT2;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.easemob.activity.ChatActivity;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.utils.CharacterParser;
import net.obbelor.boedutea.view.ClearEditText;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.SideBar;

public class TeacherListControl extends BaseControl implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private TeacherListAdapter adapter;
	private HorizontalListView iconListView;
	private ParentIconAdapter iconAdapter;
	private ClearEditText mClearEditText;
    /**
     * Screen metrics filled in onUserInit; only widthPixels is read, to size and trim the icon
     * strip.
     */
    private DisplayMetrics dm;

	/**
	 * Filled only by getBaseContactList, with one entry per class.
	 */
	private List<JXGTItem> jxgtList = new ArrayList<JXGTItem>();

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * The full, unfiltered contact list. filterData always starts from it, and updateAdapter
	 * replaces it with server data.
	 */
	private List<JXGTParentItem> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * Tag put on this control's server request; every callback in postServer ignores calls
	 * carrying any other flag.
	 */
	private final int server_flag = 17;
	/**
	 * Read only by onEmpty, which adds the empty-state layout only while this stays "-1".
	 */
	private String mCurId = "-1";

	/**
	 * EventBus hands posted objects to this method on the main thread once the object is
	 * registered. Objects that are not SimpleEvent, and codes not listed here, are ignored.
	 */
	public void onEventMainThread(Object type) {
		if (type instanceof SimpleEvent) {
			SimpleEvent simpleEvent = (SimpleEvent) type;
			if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.CanSelectSpeakMember)) {
				boolean msg = (boolean) simpleEvent.getMsg();
				// A true message turns on check mode. The strip is shown only if it already holds
				// icons, and setSelection(getCount()) scrolls it to its last icon.
				if (msg) {
					adapter.setCanCheck(true);
					if (iconAdapter != null && iconAdapter.getIcons().size() != 0) {
						iconListView.setVisibility(View.VISIBLE);
						iconListView.setSelection(iconAdapter.getCount());
					}
				} else {
					adapter.setCanCheck(false);
					iconListView.setVisibility(View.GONE);
				}
			} else if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.AddSpeakMember)) {
				IconItem msg = (IconItem) simpleEvent.getMsg();
				isAddIconListView(true, msg);
			} else if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.DelSpeakMember)) {
				IconItem msg = (IconItem) simpleEvent.getMsg();
				isAddIconListView(false, msg);
			} else if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.SpeakAll)) {
				boolean msg = (boolean) simpleEvent.getMsg();
				isCheckAll(msg);
			} else if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.ToSendToAll)) {
				Intent intent = new Intent(mBaseActivity, MultitudeMessageSendActivity.class);
				// The new screen receives the username of every icon currently in the strip, under
				// the "SpeakAll" key.
				intent.putStringArrayListExtra("SpeakAll", iconAdapter.getAllUsername());
				mBaseActivity.startActivity(intent);
			} else if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.CleanParentAdapter)) {
				// Only a true message clears the strip; false does nothing.
				if ((boolean) simpleEvent.getMsg()) {
					iconListView.setVisibility(View.GONE);
					iconAdapter.cleanAll();
				}
			}

		}
	}

	/**
	 * Adds to the strip every contact not yet checked, or removes every checked one. Both lists
	 * are read before adapter.isCheckAll runs, so they reflect the check state from before this
	 * call.
	 */
	private void isCheckAll(boolean msg) {
		if (msg) {
			iconAdapter.addIcons(adapter.getUnCheckIcon(), dm.widthPixels);
		} else {
			iconAdapter.delIcons(adapter.getHasCheckIcon());
		}
		// An empty strip gets its width and clear control reset and is hidden; otherwise it is
		// shown.
		if (iconAdapter.getCount() == 0) {
			iconAdapter.setWidth();
			iconAdapter.removeClear();
			iconListView.setVisibility(View.GONE);
		} else {
			iconListView.setVisibility(View.VISIBLE);
		}
		adapter.isCheckAll(msg);
	}

	/**
	 * Adds or removes one icon and skips duplicates: adding an icon already present, or removing
	 * one that is absent, leaves the strip unchanged. Removal goes by index, found with indexOf.
	 */
	private void isAddIconListView(boolean isAdd, IconItem iconItem) {
		List<IconItem> icons = iconAdapter.getIcons();
		if (isAdd) {
			if (!icons.contains(iconItem)) {
				iconAdapter.addIcon(iconItem);
			}
		} else {
			if (icons.contains(iconItem)) {
				iconAdapter.delIcon(icons.indexOf(iconItem));
			}
		}

		if (icons.size() == 0) {
			iconAdapter.setWidth();
			iconAdapter.removeClear();
			iconListView.setVisibility(View.GONE);
		} else {
			iconListView.setVisibility(View.VISIBLE);
		}
		iconListView.setSelection(iconAdapter.getCount());

		// Compares the strip's total width with the screen width to choose between removeLeft and
		// removeRight. For example, on a 1080-pixel screen a width of 1200 calls removeLeft.
		int width = iconAdapter.getWidth();
		if (width >= dm.widthPixels) {
			iconAdapter.removeLeft();
		} else {
			iconAdapter.removeRight();
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	/**
	 * Drops the views and both adapters. After this, any event handler that touches adapter or
	 * iconAdapter needs initContent and initView to run again first.
	 */
	private void recycleView() {
		if (this.sortListView != null) {
			this.sortListView.setOnItemClickListener(null);
			this.sortListView = null;
		}

		if (this.iconListView != null) {
			this.iconListView = null;
		}
		adapter = null;
		iconAdapter = null;
	}

	@Override
	protected void onUserInit(View mRootView) {
		dm = new DisplayMetrics();
		// Read here once, so isCheckAll and isAddIconListView depend on onUserInit having run.
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		initContent();
	}

	public void initView(final String mClassCode) {
		// Cleared first so that calling again for another class does not mix two classes'
		// contacts.
		SourceDateList.clear();
		// Fills SourceDateList from local storage, or sends a server request and leaves the list
		// empty. In that case the rows appear only once updateAdapter runs.
		getBaseClassContactList(mClassCode);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row has that letter, so the current scroll position is kept.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		// Replaces SourceDateList with a new list holding the same items, each now carrying a sort
		// letter.
		SourceDateList = filledData(SourceDateList);

		sortListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent toChat = new Intent(mBaseActivity,
								ChatActivity.class);
						// The position is resolved through the list view, so it matches the rows on
						// screen whether or not a filter is applied.
						toChat.putExtra("activity_params",
								((JXGTParentItem) parent.getItemAtPosition(position)).getChatID());
						toChat.putExtra("userType", "0");
						mBaseActivity.startActivity(toChat);
					}
				});
		
		sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleEvent simpleEvent = new SimpleEvent();
                simpleEvent.setCode(SimpleEvent.UserEventType.CanSelectSpeakMember);
                simpleEvent.setMsg(true);
                EventBus.getDefault().post(simpleEvent);
                // Sets check mode directly as well as posting the event. Returning true consumes
                // the long press, so it does not also fire the click that opens the chat.
                adapter.setCanCheck(true);
                return true;
            }
        });
		
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		// The listeners above read adapter only when they fire, so creating it after them is fine.
		adapter = new TeacherListAdapter(mBaseActivity, SourceDateList);
		adapter.setCanCheck(false);
		sortListView.setAdapter(adapter);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Runs on every keystroke, so each change re-filters and re-sorts the whole source
				// list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void initContent() {
		sideBar = (SideBar) mRootView.findViewById(R.id.sidrbar);
		dialog = (TextView) mRootView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		mClearEditText = (ClearEditText) mRootView
				.findViewById(R.id.filter_edit);

		sortListView = (ListView) mRootView.findViewById(R.id.country_lvcountry);
		iconListView = (HorizontalListView) mRootView.findViewById(R.id.parent_hlist);
		iconAdapter = new ParentIconAdapter(null, mBaseActivity);
		iconListView.setAdapter(iconAdapter);
		// Hidden until check mode is on and at least one icon is present.
		iconListView.setVisibility(View.GONE);
		SourceDateList = new ArrayList<JXGTParentItem>();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
	}

	/**
	 * 为ListView的数据设置排序首字母
	 */
	public List<JXGTParentItem> filledData(List<JXGTParentItem> date) {
		List<JXGTParentItem> mSortList = new ArrayList<JXGTParentItem>();

		for (int i = 0; i < date.size(); i++) {
			JXGTParentItem sortModel = date.get(i);
			// 汉字转换成拼音
			String pinyin = "#";
			if (sortModel.getRealName() != null
					&& !"".equals(sortModel.getRealName()))
				pinyin = characterParser.getSelling(sortModel
						.getRealName());
			// Only the first pinyin character counts. For example, pinyin "wang" gives "W", while
			// pinyin starting with a digit gives a character outside A–Z and so becomes "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	public void filterData(String filterStr) {
		List<JXGTParentItem> filterDateList = new ArrayList<JXGTParentItem>();

		// An empty filter uses SourceDateList itself rather than a copy, so the sort below
		// reorders the source list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (JXGTParentItem sortModel : SourceDateList) {
				String name = sortModel.getRealName();
				if (name == null) {
					continue;
				}
				// Keeps a contact if the text appears anywhere in the name, or if the name's
				// pinyin starts with it. Matching is case-sensitive, and the pinyin test is only a
				// prefix: "li" matches pinyin "lisi", but "si" does not.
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

	/**
	 * 根据教学关系（班级）查询聊天联系人（集合）
	 */
	public void getBaseContactList() {
		// 遍历所有的教学关系（班级）
		Map<String, JXGTClassItem> classList = HXDBManager
				.getInstance().getClassList();
		if (classList != null && classList.size() > 0) {
			Iterator<Map.Entry<String, JXGTClassItem>> iter = classList
					.entrySet().iterator();
			while (iter.hasNext()) {
				JXGTItem jxItem = new JXGTItem();
				Map.Entry<String, JXGTClassItem> entry = iter.next();
				jxItem.setClassCode(entry.getValue().getClasscode());
				jxItem.setClassFullName(entry.getValue().getClassname());
				Map<String, JXGTParentItem> classChatFriend = HXDBManager
						.getInstance().getClassContactList(
								entry.getValue().getClasscode());
				if (classChatFriend != null && classChatFriend.size() > 0) {
					Iterator<Map.Entry<String, JXGTParentItem>> iter2 = classChatFriend
							.entrySet().iterator();
					while (iter2.hasNext()) {
						Map.Entry<String, JXGTParentItem> entry2 = iter2.next();
						SourceDateList.add(entry2.getValue());
					}

				}

				// Every JXGTItem gets the same SourceDateList object. By the end of the loop it
				// holds the contacts of all classes visited.
				jxItem.setChatFriendList(SourceDateList);
				jxgtList.add(jxItem);
			}
		}
	}
	
	/**
	 * 根据班级查询联系人（集合），本地没有时向服务器请求
	 */
	public void getBaseClassContactList(String classCode) {
		Map<String, JXGTParentItem> classChatFriend = HXDBManager.getInstance().getClassContactList(classCode);
		if (classChatFriend != null && classChatFriend.size() > 0) {
			Iterator<Map.Entry<String, JXGTParentItem>> iter2 = classChatFriend.entrySet().iterator();
			while (iter2.hasNext()) {
				Map.Entry<String, JXGTParentItem> entry2 = iter2.next();
				SourceDateList.add(entry2.getValue());
			}

		} else {
			if (!"".equals(classCode))
                postServer(classCode, true);
		}

	}

    /**
     * Builds the request for one class's contacts, expecting a ResultJXGT2 back and tagged with
     * server_flag.
     */
    public void postServer(String classID, boolean isFirst) {
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultJXGT2.class);
        mEntity.setBussinessCode("00010120");
        mEntity.setProtocolCode("0001");
        mEntity.setFlag(server_flag);

        ClassInfo ci = new ClassInfo("", "");
        // A ClassInfo carrying the class code is attached only when isFirst is true; otherwise the
        // request carries no user value.
        if (isFirst) {
            ci.setClassCode(classID);
            mEntity.setUserValue(ci);
        }

        this.postServer(mEntity);
        System.out.println("聊天URL:" + mEntity);
    }

    /**
     * Sends the request; every callback below acts only for server_flag.
     */
    public void postServer(AsynEntity mEntity) {
        AsynServerManager.getInstance().postServer(mEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    TeacherListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object object, int flag) {
                if (flag == server_flag) {
                    // Shows the new data first, then stores it.
                    updateAdapter((ResultJXGT2) object, mCurId);
                    List<JXGTParentItem> chatFriend = ((ResultJXGT2) object).getData().getChatFriendList();
                    List<JXGTClassItem> classList = new ArrayList<JXGTClassItem>();

                    // One class entry per contact, each typed by its index as a string and all
                    // sharing the response's class code and name. For example, three contacts give
                    // types "0", "1" and "2".
                    for (int i = 0; i < chatFriend.size(); i++) {
                        JXGTClassItem classItem = new JXGTClassItem();
                        classItem.setType(i + "");
                        classItem.setClasscode(((ResultJXGT2) object).getData().getClassCode());
                        classItem.setClassname(((ResultJXGT2) object).getData().getClassFullName());
                        classList.add(classItem);
                    }

                    //存入好友表
                    HXDBManager mHXDBManager = HXDBManager.getInstance();
                    // Saved to HXDBManager, the store that getBaseClassContactList reads before it
                    // falls back to the server.
                    mHXDBManager.saveClasstList(classList);
                    mHXDBManager.saveContactList(chatFriend);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    hiddenException();
                }
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // The error layout goes over list_layout only for this request while mCurId is
                // "-1". Any other case returns Default.
                if (flag == server_flag && "-1".equals(mCurId)) {
                    // Checked first so that repeated empty responses do not stack several error
                    // layouts.
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.list_layout), new ErrorHolder.ExceptionCB() {
                            @Override
                            public void onClickNet() {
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

    private void updateAdapter(ResultJXGT2 object, String curID) {
        // Uses the same steps as initView: set the letters, sort, then hand the list to the
        // adapter. Because SourceDateList is replaced, later filtering searches the server data.
        SourceDateList = filledData(object.getData().getChatFriendList());
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.resetList(SourceDateList);
    }

	/**
	 * The list view gets the anonymous listeners from initView rather than these empty ones.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
    		int position, long id) {
			return false;
    }


	/**
	 * filledData only ever assigns A–Z or "#". For example, comparing "K" with "#" returns -1, so
	 * "K" comes first, and comparing "A" with "C" falls through to compareTo and gives a negative
	 * result.
	 */
	class PinyinComparator implements Comparator<JXGTParentItem> {

		/**
		 * Orders the "@" letter first and the "#" letter last, and compares the remaining sort
		 * letters as strings. Items with the same letter compare as equal. It throws if either
		 * item still has a null sort letter, so filledData must run before any sort.
		 */
		public int compare(JXGTParentItem o1, JXGTParentItem o2) {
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
	
}
