/*
 * Controller for a questionnaire detail screen. It reads a WJDCItem6 from the launching intent,
 * fills the header, fetches the questions and builds a block per question with up to fifteen
 * option rows. When isSubmit() is true, tapping a row toggles it within single- or multi-select
 * rules, and the picks are recorded in mSubList, one WJDCItem3 per question; the title's right
 * button then submits mSubWJDC. Otherwise each row shows a percentage bar and the footer shows
 * vote totals. onUserInit runs initTitle, initView and then the fetch, and the fetch callback must
 * set voteCountNum and returnData before the rows are built.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liuuuu.numberprogressbar.NumberProgressBar;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.WJDCManagerDetailActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ResultWJDC2;
import net.obbelor.boedutea.entity.SubWJDC;
import net.obbelor.boedutea.entity.WJDCItem2;
import net.obbelor.boedutea.entity.WJDCItem3;
import net.obbelor.boedutea.entity.WJDCItem6;
import net.obbelor.boedutea.entity.WJDCItem7;
import net.obbelor.boedutea.entity.WJDCItem8;
import net.obbelor.boedutea.entity.enumtype.QuesFlag;
import net.obbelor.boedutea.entity.enumtype.SelectModeType;
import net.obbelor.boedutea.entity.enumtype.SendStatus;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.DateUtils;

import org.apache.http.util.TextUtils;

public class WJDCManagerDetailControl extends BaseControl {

	/**
	 * Request tags set with setFlag on each AsynEntity. The shared callback compares asyncode
	 * against them to tell the question fetch from the answer submission.
	 */
	private final int server_flag = 0x11;
	private final int sub_flag = 0x21;

	private LinearLayout mContent;
	private TextView mTitle, mCreater, mCreatTime, mStatus;

	private CommonTitleHolder mCommonTitle;

	/**
	 * Questionnaire summary from the intent extra "activity_params". It is read in both initTitle
	 * and initView and is dereferenced without a null check, so the activity must be started with
	 * it.
	 */
	private WJDCItem6 item;

	/**
	 * Answer per question, indexed like the fetched question list. The click handlers write into
	 * it and clickRight validates it. It stays null until the first non-empty fetch result, which
	 * is what makes clickRight a no-op before data arrives.
	 */
	private List<WJDCItem3> mSubList;
	/**
	 * Total votes from the fetch result, used as the denominator for each option's percentage.
	 */
	private int voteCountNum = 0;

	private SubWJDC mSubWJDC = null;

	private TextView wjdcdetail_headcount, wjdcdetail_ticketcount,
			wjdcdetail_ticketrate;
	private LinearLayout wjdcdetail_ticket;
	private WJDCItem8 returnData;
	/**
	 * True when the summary's quesFlag differs from QuesFlag.NO. When true, isSubmit() returns
	 * false and every row shows results.
	 */
	private boolean mSubmitStatus = false;
	private int mSendStatus = SendStatus.Canceled.value();

	/**
	 * Clear writes "" into an option slot and Set writes "1". A slot counts as selected whenever
	 * it is not blank.
	 */
	private enum ActionType {
		Clear, Set
	}

	/**
	 * Values 1 to 15 name the fifteen option slots of a question and index flags as value - 1.
	 * empty (100) is the sentinel judgeSingleEmpty returns when no slot is selected, and it lies
	 * outside the 1 to 15 range.
	 */
	public static enum OptionNum {
		option1(1), option2(2), option3(3), option4(4), option5(5), option6(6), option7(
				7), option8(8), option9(9), option10(10), option11(11), option12(
				12), option13(13), option14(14), option15(15), empty(100);

		private int value = 0;

		private OptionNum(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	@Override
	protected void onUserInit(View contextView) {
		initTitle();

		initView();

		postServer();
	}

	private void initView() {

		// The same extra initTitle already read. Without it, item is null and the next line
		// throws.
		item = (WJDCItem6) mBaseActivity.getIntent().getSerializableExtra(
				"activity_params");

		mSubmitStatus = (item.getQuesFlag() == QuesFlag.NO.value()) ? false
				: true;

		mSendStatus = item.getSendState();

		mContent = (LinearLayout) mRootView
				.findViewById(R.id.wjdcdetail_content);
		mTitle = (TextView) mRootView.findViewById(R.id.wjdcdetail_title);
		mCreater = (TextView) mRootView.findViewById(R.id.wjdcdetail_creater);
		mCreatTime = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_createtime);
		mStatus = (TextView) mRootView.findViewById(R.id.wjdcdetail_status);

		wjdcdetail_headcount = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_headcount);
		wjdcdetail_ticketcount = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_ticketcount);
		wjdcdetail_ticketrate = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_ticketrate);

		wjdcdetail_ticket = (LinearLayout) mRootView
				.findViewById(R.id.wjdcdetail_ticket);

		mTitle.setText(item.getQuesTitle());

		mStatus.setVisibility(View.VISIBLE);

		// compareDate of the current date against the end time picks the label. A result of 1
		// shows ygs; any other result shows yd or wd depending on quesFlag.
		if (DateUtils.compareDate(DateUtils.getCurrentDate(),
				item.getEndTime()) == 1) {
			mStatus.setText(mBaseActivity.getResources().getString(R.string.ygs));
		} else {
			if (item.getQuesFlag() != QuesFlag.NO.value()) {
				mStatus.setText(mBaseActivity.getResources().getString(R.string.yd));
			} else {
				mStatus.setText(mBaseActivity.getResources().getString(R.string.wd));
			}

		}

		mCreater.setText(item.getCreater());
		mCreatTime.setText(mBaseActivity
				.getString(R.string.wjdclist_timeprex1) + item.getCreateTime());
	}

	/**
	 * Rebuilds the question blocks in mContent from the fetch result. A null or empty list leaves
	 * the screen and mSubList untouched.
	 */
	private void updateInfo(List<WJDCItem7> datas) {

		if (datas != null && datas.size() > 0) {

			GcMemoryUtil.clearMemorys(mContent);

			// The answer list is created only on the first call, as one empty WJDCItem3 per
			// question, so index i of mSubList matches datas index i. Later calls reuse it.
			if (mSubWJDC == null) {

				mSubWJDC = new SubWJDC();

				mSubList = new ArrayList<WJDCItem3>();

				for (int index = 0; index < datas.size(); index++) {
					mSubList.add(new WJDCItem3());
				}

				mSubWJDC.setQuestionNaireResultList(mSubList);
			}

			for (int i = 0; i < datas.size(); i++) {
				final View convertView = LayoutInflater.from(mBaseActivity)
						.inflate(R.layout.wjdcdetail_item_manager, null);

				TextView title = (TextView) convertView
						.findViewById(R.id.wjdcdetaiitem_title);
				LinearLayout optionLayout = (LinearLayout) convertView
						.findViewById(R.id.wjdcdetaiitem_optionlayout);

				final WJDCItem7 iteminfo = datas.get(i);

				// Header text is serial number, space, mode label, the multi-select limit (multi
				// mode only), space, question text. For example, serial 3 in multi mode with a
				// limit of 2 gives "3", a space, the mul_mode text, mul_prex + "2" + mul_prex1, a
				// space, then the content.
				title.setText(new StringBuilder()
						.append(iteminfo.getSerialNumber())
						.append(mBaseActivity
								.getString(R.string.space_params))
						.append(mBaseActivity
								.getString((iteminfo.getSelectMode() == SelectModeType.SingleMode
										.value()) ? R.string.single_mode
										: R.string.mul_mode))
						.append((iteminfo.getSelectMode() == SelectModeType.MulMode
								.value()) ? (mBaseActivity
								.getString(R.string.mul_prex)
								+ iteminfo.getMultiModeMax() + mBaseActivity
									.getString(R.string.mul_prex1)) : "")
						.append(mBaseActivity
								.getString(R.string.space_params))
						.append(iteminfo.getQuestionContent()).toString());

				// Copied into a final local so the option click listeners can find this question's
				// entry in mSubList.
				final int position = i;

				addOptionLayout(position, optionLayout, iteminfo);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mContent.addView(convertView, params);

			}

		}

	}

	/**
	 * Adds rows for slots one to fifteen in order. Each call passes the slot's text, whether
	 * getOpN equals 1 (which drives the initial tick) and the slot's vote count.
	 */
	private void addOptionLayout(final int position,
			LinearLayout optionLayout, final WJDCItem7 iteminfo) {

		addLineOption(
				position,
				OptionNum.option1,
				optionLayout,
				iteminfo.getOption1(),
				iteminfo,
				(iteminfo.getOp1() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount1());

		addLineOption(
				position,
				OptionNum.option2,
				optionLayout,
				iteminfo.getOption2(),
				iteminfo,
				(iteminfo.getOp2() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount2());

		addLineOption(
				position,
				OptionNum.option3,
				optionLayout,
				iteminfo.getOption3(),
				iteminfo,
				(iteminfo.getOp3() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount3());

		addLineOption(
				position,
				OptionNum.option4,
				optionLayout,
				iteminfo.getOption4(),
				iteminfo,
				(iteminfo.getOp4() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount4());

		addLineOption(
				position,
				OptionNum.option5,
				optionLayout,
				iteminfo.getOption5(),
				iteminfo,
				(iteminfo.getOp5() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount5());

		addLineOption(
				position,
				OptionNum.option6,
				optionLayout,
				iteminfo.getOption6(),
				iteminfo,
				(iteminfo.getOp6() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount6());

		addLineOption(
				position,
				OptionNum.option7,
				optionLayout,
				iteminfo.getOption7(),
				iteminfo,
				(iteminfo.getOp7() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount7());

		addLineOption(
				position,
				OptionNum.option8,
				optionLayout,
				iteminfo.getOption8(),
				iteminfo,
				(iteminfo.getOp8() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount8());

		addLineOption(
				position,
				OptionNum.option9,
				optionLayout,
				iteminfo.getOption9(),
				iteminfo,
				(iteminfo.getOp9() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount9());

		addLineOption(
				position,
				OptionNum.option10,
				optionLayout,
				iteminfo.getOption10(),
				iteminfo,
				(iteminfo.getOp10() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount10());

		addLineOption(
				position,
				OptionNum.option11,
				optionLayout,
				iteminfo.getOption11(),
				iteminfo,
				(iteminfo.getOp11() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount11());

		addLineOption(
				position,
				OptionNum.option12,
				optionLayout,
				iteminfo.getOption12(),
				iteminfo,
				(iteminfo.getOp12() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount12());

		addLineOption(
				position,
				OptionNum.option13,
				optionLayout,
				iteminfo.getOption13(),
				iteminfo,
				(iteminfo.getOp13() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount13());

		addLineOption(
				position,
				OptionNum.option14,
				optionLayout,
				iteminfo.getOption14(),
				iteminfo,
				(iteminfo.getOp14() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount14());

		addLineOption(
				position,
				OptionNum.option15,
				optionLayout,
				iteminfo.getOption15(),
				iteminfo,
				(iteminfo.getOp15() == Integer
						.valueOf("1")) ? true
						: false, iteminfo.getOptionCount15());

	}

	/**
	 * Letter prefixes for the fifteen slots, indexed by OptionNum value minus one.
	 */
	private String flags[] = { "A ", "B ", "C ", "D ", "E ", "F ", "G ", "H ",
			"I ", "J ", "K ", "L ", "M ", "N ", "O " };

	/**
	 * Builds one option row and wires its click handling or its result display. The row's first
	 * child must be the option TextView, because updateOption and findSelectedLine both reach it
	 * through getChildAt(0).
	 */
	private void addLineOption(final int position,
			final OptionNum optionposition, LinearLayout optionLayout,
			String option, final WJDCItem7 iteminfo, boolean status, int count) {

		// Slots with blank text get no row. Rows therefore follow only the filled slots, while
		// OptionNum still names the original slot.
		if (TextUtils.isBlank(option)) {
			return;
		}

		final LinearLayout itemline = (LinearLayout) LayoutInflater.from(
				mBaseActivity).inflate(R.layout.item_wjdcdetail_itemline, null);

		final TextView optionview = (TextView) itemline
				.findViewById(R.id.wjdcdetaiitemline_optionone);
		
		NumberProgressBar progressBar = (NumberProgressBar) itemline.findViewById(R.id.wjdcdetaiitemline_progress);
		progressBar.setReachedBarHeight(16);
		// Hidden by default; only the results branch below makes it visible.
		progressBar.setVisibility(View.GONE);
		
		// Percentages are prepared only in results mode. Integer division truncates: 3 votes out
		// of 8 gives 300 / 8 = 37. A total of 0 forces 0 rather than dividing by zero, and a
		// negative total leaves the bar unset.
		if(!isSubmit()){
			if(voteCountNum >= 0){
				int percent = (voteCountNum == 0)? 0:count*100/voteCountNum;
				if(percent == 0){
					// A zero share shows a separate zero indicator in addition to setting the bar
					// to 0.
					itemline.findViewById(R.id.wjdcdetaiitemline_progressBar_zero).setVisibility(View.VISIBLE);
					progressBar.setProgress(0);
				}
				else {
					progressBar.setProgress(percent);
				}
				// Appends the percent sign and the raw vote count after the bar's number. For 3
				// votes that is "%，3票".
				progressBar.setSuffix("%，" +count+"票");
			}
		}
		
		// Always true for option1 to option15, so option1 reads flags[0] and gets the "A " prefix.
		// Only empty would fall through to plain text.
		if (optionposition.value <= 15) {
			optionview
					.setText(flags[optionposition.value - 1] + option);
		} else {
			optionview.setText(option);
		}

		// Sets the initial tick from the server's op flag. It also writes the select_status tag
		// that findSelectedLine relies on.
		updateSelectItem(optionview, status);

		if (isSubmit()) {

			// Not yet submitted: options are selectable
			wjdcdetail_ticket.setVisibility(View.GONE);

			optionview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Every option click in this screen runs under the shared mClick lock, so each
					// read-modify-write of a mSubList entry completes before the next begins.
					synchronized (mClick) {

						WJDCItem3 subitem = null;

						// An index past the end of mSubList makes the click do nothing.
						if (mSubList.size() > position) {
							subitem = mSubList.get(position);
						}

						if (subitem == null)
							return;

						if (iteminfo.getSelectMode() == SelectModeType.SingleMode
								.value()) {
							// Finds the first selected slot, or empty when none is selected.
							OptionNum temp = judgeSingleEmpty(subitem);

							if (temp == OptionNum.empty) {
								// No option selected yet

								subitem = updateOption(optionposition,
										iteminfo, subitem, ActionType.Set,
										itemline);

							} else {
								// Tapping the row that is already selected clears it, so a
								// single-select question can return to unanswered.
								if (optionposition.value == temp.value) {
									subitem = updateOption(optionposition,
											iteminfo, subitem, ActionType.Clear,
											itemline);

								} else {
									// Switching to another option clears the old one first,
									// locating its row by tag through findSelectedLine. Setting
									// the new row first would leave two tagged rows, and the
									// search could then return the wrong one.
									subitem = updateOption(temp, iteminfo,
											subitem, ActionType.Clear, findSelectedLine(itemline));

									subitem = updateOption(optionposition,
											iteminfo, subitem, ActionType.Set,
											itemline);
								}

							}

							mSubList.set(position, subitem);

						} else {

							// Multi mode. For example, with a limit of 3 and two picks, tapping a
							// third option sets it and tapping a picked option clears it.
							int selectnum = judgeMul(subitem);

							if (selectnum < iteminfo.getMultiModeMax()) {
								// Fewer selected than the allowed maximum

								if (judgeMulEmpty(subitem).contains(optionposition)) {
									// Currently selected
									subitem = updateOption(optionposition,
											iteminfo, subitem, ActionType.Clear,
											itemline);

								} else {
									subitem = updateOption(optionposition,
											iteminfo, subitem, ActionType.Set,
											itemline);
								}

							} else {

								// Selected count has reached the allowed maximum
								List<OptionNum> optionlist = judgeMulEmpty(subitem);
								// At the limit, only clearing a picked option is allowed. With a
								// limit of 2 and A and C picked, tapping A clears it, while
								// tapping B shows the limit toast. A limit of 0 or less leaves the
								// list empty, so the click does nothing.
								if (optionlist.size() > 0) {
									boolean maxAction = true;

									for (int i = 0; i < optionlist.size(); i++) {

										OptionNum output = optionlist.get(i);

										if (output.value == optionposition.value) {
											// Clicked option is already selected
											subitem = updateOption(
													optionposition, iteminfo,
													subitem, ActionType.Clear,
													itemline);

											mSubList.set(position, subitem);

											// Suppresses the limit toast because the tap was a
											// deselection.
											maxAction = false;
										}
									}

									if (maxAction) {
										ToastUtils
												.show(mBaseActivity,
														mBaseActivity
																.getString(R.string.wjdcdetail_prompt1)
																+ iteminfo
																		.getMultiModeMax()
																+ mBaseActivity
																		.getString(R.string.wjdcdetail_prompt2));
									}

								}

							}

						}

					}

				}
			});

		} else {

			// Already submitted: show results
			wjdcdetail_ticket.setVisibility(View.VISIBLE);
			
			// Results mode. The footer totals come from returnData, which the fetch callback
			// assigns before building rows, and every row rewrites the same values.
			progressBar.setVisibility(View.VISIBLE);
			
			wjdcdetail_headcount.setText("" + returnData.getPeopleNum());
			wjdcdetail_ticketcount.setText("" + returnData.getVoteCountNum());

			if (returnData.getPeopleNum() == 0) {
				// A head count of 0 shows a fixed "0.00%" and skips the division. Otherwise 12
				// votes over 40 people gives 12 / 40 * 100 = 30, formatted as "30.00%".
				wjdcdetail_ticketrate.setText("0.00%");
			} else {
				wjdcdetail_ticketrate.setText(new DecimalFormat("0.00")
						.format((double) returnData.getVoteCountNum()
								/ (double) returnData.getPeopleNum() * 100)
						+ "%");
			}
		}

		optionLayout.addView(itemline, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Lock shared by all option click listeners.
	 */
	private Object mClick = new Object();

	/**
	 * Returns the selected slots, that is those with non-blank text, in ascending slot order. An
	 * answer with nothing picked yields an empty list.
	 */
	private List<OptionNum> judgeMulEmpty(WJDCItem3 subitem) {

		List<OptionNum> list = new ArrayList<OptionNum>();

		if (!TextUtils.isBlank(subitem.getOption1())) {
			list.add(OptionNum.option1);
		}
		if (!TextUtils.isBlank(subitem.getOption2())) {
			list.add(OptionNum.option2);
		}
		if (!TextUtils.isBlank(subitem.getOption3())) {
			list.add(OptionNum.option3);
		}
		if (!TextUtils.isBlank(subitem.getOption4())) {
			list.add(OptionNum.option4);
		}
		if (!TextUtils.isBlank(subitem.getOption5())) {
			list.add(OptionNum.option5);
		}
		if (!TextUtils.isBlank(subitem.getOption6())) {
			list.add(OptionNum.option6);
		}
		if (!TextUtils.isBlank(subitem.getOption7())) {
			list.add(OptionNum.option7);
		}
		if (!TextUtils.isBlank(subitem.getOption8())) {
			list.add(OptionNum.option8);
		}
		if (!TextUtils.isBlank(subitem.getOption9())) {
			list.add(OptionNum.option9);
		}
		if (!TextUtils.isBlank(subitem.getOption10())) {
			list.add(OptionNum.option10);
		}
		if (!TextUtils.isBlank(subitem.getOption11())) {
			list.add(OptionNum.option11);
		}
		if (!TextUtils.isBlank(subitem.getOption12())) {
			list.add(OptionNum.option12);
		}
		if (!TextUtils.isBlank(subitem.getOption13())) {
			list.add(OptionNum.option13);
		}
		if (!TextUtils.isBlank(subitem.getOption14())) {
			list.add(OptionNum.option14);
		}
		if (!TextUtils.isBlank(subitem.getOption15())) {
			list.add(OptionNum.option15);
		}

		return list;

	}

	/**
	 * Counts the non-blank slots. The result always equals judgeMulEmpty(subitem).size().
	 */
	private int judgeMul(WJDCItem3 subitem) {

		int count = 0;

		if (!TextUtils.isBlank(subitem.getOption1())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption2())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption3())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption4())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption5())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption6())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption7())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption8())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption9())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption10())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption11())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption12())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption13())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption14())) {
			count++;
		}
		if (!TextUtils.isBlank(subitem.getOption15())) {
			count++;
		}

		return count;
	}

	/**
	 * Writes "1" or "" into the slot named by num and sets questionid to the question id on Set,
	 * or "" on Clear. It then updates the tick of the given row and returns the same subitem.
	 */
	private WJDCItem3 updateOption(OptionNum num, WJDCItem7 iteminfo,
			WJDCItem3 subitem, ActionType type, LinearLayout itemline) {

		if (num == OptionNum.option1) {

			subitem.setOption1(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option2) {

			subitem.setOption2(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option3) {

			subitem.setOption3(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option4) {

			subitem.setOption4(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option5) {

			subitem.setOption5(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option6) {

			subitem.setOption6(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option7) {

			subitem.setOption7(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option8) {

			subitem.setOption8(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option9) {

			subitem.setOption9(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option10) {

			subitem.setOption10(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option11) {

			subitem.setOption11(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option12) {

			subitem.setOption12(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option13) {

			subitem.setOption13(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option14) {

			subitem.setOption14(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		} else if (num == OptionNum.option15) {

			subitem.setOption15(type == ActionType.Clear ? ""
					: "1");

			subitem.setQuestionid((type == ActionType.Clear) ? ""
					: String.valueOf(iteminfo.getQuestionId()));

		}

		// 清理后仍有其他已选项时，保留题目id
		if (type == ActionType.Clear && judgeSingleEmpty(subitem) != OptionNum.empty) {
			subitem.setQuestionid(String.valueOf(iteminfo.getQuestionId()));
		}

		if (type == ActionType.Clear) {
			updateSelectItem((TextView) itemline.getChildAt(0), false);

		} else {
			updateSelectItem((TextView) itemline.getChildAt(0), true);
		}

		return subitem;
	}

	private OptionNum judgeSingleEmpty(WJDCItem3 subitem) {

		OptionNum status = OptionNum.empty;

		if (!TextUtils.isBlank(subitem.getOption1())) {
			status = OptionNum.option1;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption2())) {
			status = OptionNum.option2;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption3())) {
			status = OptionNum.option3;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption4())) {
			status = OptionNum.option4;
			return status;
		}

		if (!TextUtils.isBlank(subitem.getOption5())) {
			status = OptionNum.option5;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption6())) {
			status = OptionNum.option6;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption7())) {
			status = OptionNum.option7;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption8())) {
			status = OptionNum.option8;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption9())) {
			status = OptionNum.option9;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption10())) {
			status = OptionNum.option10;
			return status;
		}

		if (!TextUtils.isBlank(subitem.getOption11())) {
			status = OptionNum.option11;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption12())) {
			status = OptionNum.option12;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption13())) {
			status = OptionNum.option13;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption14())) {
			status = OptionNum.option14;
			return status;
		}
		if (!TextUtils.isBlank(subitem.getOption15())) {
			status = OptionNum.option15;
			return status;
		}

		return status;
	}

	/**
	 * Chooses icon_duihao1 for selected and icon_duihao otherwise, and records the state in the
	 * select_status tag.
	 */
	private void updateSelectItem(TextView child, boolean status) {
		
		Drawable selectleft = mBaseActivity.getResources().getDrawable(status?R.drawable.icon_duihao1:R.drawable.icon_duihao);
		// setCompoundDrawables uses the drawable's bounds as set, so they are assigned from the
		// minimum size first.
		selectleft.setBounds(0, 0, selectleft.getMinimumWidth(), selectleft.getMinimumHeight());
				
		child.setCompoundDrawables(selectleft,null,null,null);
		child.setTag(R.id.select_status, status);
	}

	/**
	 * Searches the rows under the same option layout for the first one whose first child is tagged
	 * as selected. If none is tagged, it returns the row passed in. Boolean.TRUE.equals treats an
	 * absent tag as unselected.
	 */
	private LinearLayout findSelectedLine(LinearLayout itemline) {
		LinearLayout parent = (LinearLayout) itemline.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			LinearLayout line = (LinearLayout) parent.getChildAt(i);
			if (Boolean.TRUE.equals(line.getChildAt(0).getTag(R.id.select_status))) {
				return line;
			}
		}
		return itemline;
	}

	/**
	 * Submits the collected answers in mSubWJDC under sub_flag. Success closes the screen;
	 * completion re-enables the right button.
	 */
	private void postSubServer() {
		
		AsynEntity asynentity = new AsynEntity();

		asynentity.setCurAct(mBaseActivity);
		asynentity.setLoadType(AsynEntity.LoadingType.User);

		asynentity.setBackType(BaseAsynResult.class);// result type

		asynentity.setBussinessCode("00010074");
		asynentity.setProtocolCode("0001");

		asynentity.setUserValue(mSubWJDC);
		asynentity.setFlag(sub_flag);

		postServer(asynentity);

	}

	/**
	 * Fetches the question list for item's quesId under server_flag, expecting a ResultWJDC2 back.
	 */
	private void postServer() {

		AsynEntity asynentity = new AsynEntity();

		asynentity.setCurAct(mBaseActivity);
		asynentity.setLoadType(AsynEntity.LoadingType.User);

		asynentity.setBackType(ResultWJDC2.class);// result type

		asynentity.setBussinessCode("00010033");
		asynentity.setProtocolCode("0001");

		WJDCItem2 item2 = new WJDCItem2();

		item2.setQuesid("" + item.getQuesId());

		asynentity.setUserValue(item2);
		asynentity.setFlag(server_flag);

		postServer(asynentity);
	}

	/**
	 * Sends the entity through the shared manager. The callback handles loading, success,
	 * completion and errors for both flags, branching on asyncode.
	 */
	private void postServer(AsynEntity asynentity) {

		AsynServerManager.getInstance().postServer(asynentity,
				new AsynCallBack() {

					@Override
					public void showLoading(int asyncode) {
						if (asyncode == server_flag || asyncode == sub_flag) {
							WJDCManagerDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
						}

					}

					@Override
					public void onServerSuc(Object backmsg, int asyncode) {
						if (asyncode == server_flag) {

							// voteCountNum and returnData are assigned before updateInfo because
							// addLineOption reads both while building rows.
							ResultWJDC2 result = (ResultWJDC2) backmsg;
							
							// update vote count
							voteCountNum = result.getData().getVoteCountNum();
							
							returnData = result.getData();
							
							updateInfo(result.getData()
									.getMobileQuestionCountDeList());

							// refresh home unread count
							SimpleEvent homeevent = new SimpleEvent();
							homeevent.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
							EventBus.getDefault().post(homeevent);

							// refresh list
							SimpleEvent listevent = new SimpleEvent();
							listevent.setCode(SimpleEvent.UserEventType.WJDCList);
							listevent.setMsg(item.getQuesId());
							EventBus.getDefault().post(listevent);

						} else if (asyncode == sub_flag) {
							// refresh list
							SimpleEvent listevent = new SimpleEvent();
							// After a successful submit, notifies the list with this quesId and
							// closes the screen. The cast requires the host to be
							// WJDCManagerDetailActivity.
							listevent.setCode(SimpleEvent.UserEventType.WJDCListQues);
							listevent.setMsg(item.getQuesId());
							EventBus.getDefault().post(listevent);

							((WJDCManagerDetailActivity) mBaseActivity)
									.scrollToFinishActivity();
						}

					}

					@Override
					public void onServerComplete(int asyncode) {

						if (asyncode == sub_flag) {

							// Re-enables the submit button that clickRight disabled, so another
							// submit can be made once the request completes.
							mCommonTitle.getRight().setClickable(true);

						}
					}

					@Override
					public AsynEntity.PromptType onException(int asyncode) {

						if (asyncode == server_flag || asyncode == sub_flag) {
							// Both requests hide the exception view and still return Default as
							// the prompt type.
							hiddenException();
						}

						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int asyncode) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void hiddenLoading(int asyncode) {
						if (asyncode == server_flag || asyncode == sub_flag) {
							hideLoading();
						}

					}
				});
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}

	}

	/**
	 * Sets up the title bar only once while mCommonTitle is null. It runs before initView, so it
	 * reads the intent extra itself.
	 */
	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.wjdcdetail_title);

			item = (WJDCItem6) mBaseActivity.getIntent().getSerializableExtra(
					"activity_params");

			// The submit button is shown only for a questionnaire whose quesFlag is NO and whose
			// send state is Sended. The next check hides it again when compareDate returns 1.
			if (item.getQuesFlag() == QuesFlag.NO.value()
					&& item.getSendState() == SendStatus.Sended.value()) {

				mCommonTitle.getRight().setText(R.string.wjdcdetail_sub);
				mCommonTitle.getRight().setVisibility(View.VISIBLE);

			}

			if (DateUtils.compareDate(DateUtils.getCurrentDate(),
					item.getEndTime()) == 1) {

				mCommonTitle.getRight().setVisibility(View.GONE);
			}

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View v) {

					if (mSubList == null) {
						return;
					}

					// Each question needs a non-blank questionid, which updateOption keeps
					// whenever at least one option is picked. The first blank one shows the
					// unselectall toast and cancels the submit.
					for (WJDCItem3 wjdc3 : mSubList) {

						if (TextUtils.isBlank(wjdc3.getQuestionid())) {
							ToastUtils.show(mBaseActivity,
									R.string.wjdcdetail_unselectall);
							return;
						}
					}

					// submit answers
					postSubServer();

					// Blocks repeat taps until onServerComplete re-enables the button for
					// sub_flag.
					mCommonTitle.getRight().setClickable(false);

				}

				@Override
				public void clickLeft(View v) {

					((BaseActivity) mBaseActivity).scrollToFinishActivity();

				}
			});
		}
	}

	/**
	 * True only when the send state is Sended, compareDate returns -1 and mSubmitStatus is false.
	 * A compareDate result of 0 therefore yields false and puts the screen in results mode.
	 */
	public boolean isSubmit() {

		return (mSendStatus == SendStatus.Sended.value() && DateUtils
				.compareDate(DateUtils.getCurrentDate(), item.getEndTime()) == -1)
				&& !mSubmitStatus;

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {
		// Releases the title holder before dropping the view references.
		recycleTitle();
		recycleView();
	}

	private void recycleView() {
		mContent = null;
		mTitle = null;
		mCreater = null;
		mCreatTime = null;
		mStatus = null;

		if (item != null) {
			item = null;
		}

	}

	/**
	 * No events are handled here, although this controller posts several.
	 */
	@Override
	public void onEventMainThread(Object data) {

	}
}
