/*
 * Runs a paged quiz screen inside a host view. It inflates one reusable layout per question type
 * (single choice, multiple choice, true/false, short answer, fill in the blanks) and swaps the
 * layout for the current question into a container. On submit it reads the widgets into an answer
 * string, grades it against the question's stored answer, and hands both to PkgManager. Callers
 * construct it with a Context and a root view holding the container, submit, previous and next
 * buttons, then call setWorkDataInfo before any button is pressed. workCurrentSize indexes
 * listQuestionListModel, and current_QuestionListModel is the shown question that doWork and
 * doAnswerWork read.
 */
package com.elteto.ktlx;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnovik.elteto.R;
import com.galnovik.network.ConnectManage.PkgManager;
import com.elteto.custompackages.CustomToast;
import com.elteto.training.QuestionListModel;

import java.util.ArrayList;
import java.util.List;

import msginfo.Msginfo;

public class KtlxDowork {

	/**
	 * Context used for inflating layouts and showing toasts; view is the root searched for the
	 * container and the three buttons.
	 */
	Context context;
	View view;

	/**
	 * The instance's own list of questions: setWorkDataInfo clears it and copies the caller's
	 * elements in, so later index moves read from this list, not from the caller's.
	 */
	List<QuestionListModel> listQuestionListModel;

	/**
	 * One listener is shared by the previous, submit and next buttons and dispatches on view id.
	 * Previous and next move workCurrentSize and rebuild the shown layout; submit grades and sends
	 * the current answer.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lasttitle://上一题
				try {
					// The index is decremented before it is read, so at index 0 get(-1) throws.
					// The catch then shows a toast and restores 0, leaving the shown question and
					// its widgets untouched; for example, pressing previous at 0 gives -1, an
					// exception, and back to 0.
					workCurrentSize -= 1;
					Log.e("CCCCC", workCurrentSize+"");
					currentWorkStyle = listQuestionListModel.get(workCurrentSize).questionType;
				} catch (Exception e) {
					CustomToast.showToast(context, "没题了");
					workCurrentSize = 0;
					break;
				}
				
				// Reset runs before rendering so the last question's checks, texts and option
				// visibility don't carry over; the switch below then re-shows only the options the
				// new question needs.
				setNoFocusable();
				
				switch (currentWorkStyle) {
				case 1:// 单选
					
					// Each case reloads current_QuestionListModel from the new index so that
					// submit grades the question now on screen.
					current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(choiceQuestionsView);
					// questionCount decides how many of the five radio buttons reappear, in A to E
					// order; for example, 3 shows A, B and C and leaves D and E hidden. A count
					// above 5 makes listRadioButton.get throw IndexOutOfBoundsException.
					int listsize1 = current_QuestionListModel.questionCount;
					for (int i = 0; i < listsize1; i++) {
						listRadioButton.get(i).setVisibility(View.VISIBLE);
					}
					
					// Title and body are joined by a newline, and the span covers only the title
					// characters [0, title length) at 1.5 times size. For example, title "Q1" and
					// body "Pick" give "Q1\nPick" with indexes 0 to 1 enlarged.
					String content = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
					SpannableString  sp = new SpannableString(content);
					int size1 = current_QuestionListModel.questionTitle.length();
					sp.setSpan(new RelativeSizeSpan(1.5f), 0, size1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title.setText(sp);
					
					break;
				case 2:// 多选
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view
							.addView(choiceQuestionsDuoView);
					current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
					int listsize2 = current_QuestionListModel.questionCount;
					for (int i = 0; i < listsize2; i++) {
						listCheckBox.get(i).setVisibility(View.VISIBLE);
					}
					
					String content_duo = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
					SpannableString  sp_duo = new SpannableString(content_duo);
					int size1_duo = current_QuestionListModel.questionTitle.length();
					sp_duo.setSpan(new RelativeSizeSpan(1.5f), 0, size1_duo,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title_duo.setText(sp_duo);
					break;
				case 3:// 判断
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(JudgeQuestionsView);
					current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
					// True/false and short answer layouts show only the body, with no enlarged
					// title.
					textView_title_Judge
							.setText(current_QuestionListModel.questionBody);
					break;
				case 4:// 简答
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view
							.addView(shortAnswerQuestionsView);
					current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
					textView_title_ShortAnswer
							.setText(current_QuestionListModel.questionBody);
					break;
				case 5:// 填空
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(blanksQuestionsView);
					current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
					// Blank questions re-show questionCount of the six table rows in order; a
					// count above 6 makes listTableRow.get throw.
					int size = current_QuestionListModel.questionCount;
					for (int i = 0; i < size; i++) {
						listTableRow.get(i).setVisibility(View.VISIBLE);
					}
					
					String content_blank = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
					SpannableString  sp_blank = new SpannableString(content_blank);
					int size1_blank = current_QuestionListModel.questionTitle.length();
					sp_blank.setSpan(new RelativeSizeSpan(1.5f), 0, size1_blank,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title_blanks.setText(sp_blank);
					
					
					break;

				default:
					break;
				}

				break;
			case R.id.result_anwer:// 提交
				// A new builder per submit, so no field from an earlier answer is reused.
				Msginfo.CMsgAnswerQuestion.Builder builder = Msginfo.CMsgAnswerQuestion
						.newBuilder();
				// The package id is the text before the first ';' in key; for example, "abc;42"
				// gives "abc". key is only set by setWorkDataInfo, so submitting before that call
				// fails here.
				builder.setPkgId(key.split(";")[0]);
				// doWork runs first and sets isDoWorkIsN, which the next branch reads;
				// doAnswerWork then grades the same widget state and may show its own toast.
				String str = doWork();
				int isRight = doAnswerWork();
				
				// doWork returns null for an empty single or multiple choice and for an unknown
				// type; mapping null to "" lets the single length check below stop both cases
				// before anything is sent.
				if (str == null) {
					str = "";
				}

				if (str.length() <= 0) {
					CustomToast.showToast(context, "答案不能为空");
					break;
				}

				builder.setAnswer(str);
				builder.setIsright(isRight);
				// The numeric question id is sent as a string.
				builder.setQuestionId(String.valueOf(current_QuestionListModel.id));
				Msginfo.CMsgAnswerQuestion replypkg = builder.build();
				// The built message goes to the shared PkgManager instance with the fixed code 7
				// used in this file.
				PkgManager.getInstance().SendPkg(7, replypkg);
				CustomToast.showToast(context, "答案已提交");
				
				
				break;
			case R.id.next_titel_btn://下一题
				// performClick runs the submit branch synchronously, so isDoWorkIsN already
				// reflects the answer just read when it is tested. An empty answer keeps the user
				// on the same question; true/false always clears the flag, so those questions
				// always advance.
				result_anwer.performClick();//提交
				if(!isDoWorkIsN){
					
					try {
						// The index is incremented before it is read; past the end get throws, and
						// the catch clamps back to the last item. For example, with 4 questions at
						// index 3, next gives 4, an exception, then 4 - 1 = 3.
						workCurrentSize += 1;
						currentWorkStyle = listQuestionListModel.get(workCurrentSize).questionType;
					} catch (Exception e) {
						CustomToast.showToast(context, "没题了");
						int allSize = listQuestionListModel.size();
						workCurrentSize = allSize-1;
						break;
					}
					
					setNoFocusable();
					
					switch (currentWorkStyle) {
					case 1:// 单选
						linearlayout_add_question_view.removeAllViews();
						linearlayout_add_question_view
								.addView(choiceQuestionsView);
						current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
						int listsize1 = current_QuestionListModel.questionCount;
						for (int i = 0; i < listsize1; i++) {
							listRadioButton.get(i).setVisibility(View.VISIBLE);
						}
						
						
						String content = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
						SpannableString  sp = new SpannableString(content);
						int size1 = current_QuestionListModel.questionTitle.length();
						sp.setSpan(new RelativeSizeSpan(1.5f), 0, size1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView_title.setText(sp);
						
						
						
						
						break;
					case 2:// 多选
						linearlayout_add_question_view.removeAllViews();
						linearlayout_add_question_view
								.addView(choiceQuestionsDuoView);
						current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
						int listsize2 = current_QuestionListModel.questionCount;
						for (int i = 0; i < listsize2; i++) {
							listCheckBox.get(i).setVisibility(View.VISIBLE);
						}
						
						String content_duo = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
						SpannableString  sp_duo = new SpannableString(content_duo);
						int size1_duo = current_QuestionListModel.questionTitle.length();
						sp_duo.setSpan(new RelativeSizeSpan(1.5f), 0, size1_duo,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView_title_duo.setText(sp_duo);
						
						break;
					case 3:// 判断
						linearlayout_add_question_view.removeAllViews();
						linearlayout_add_question_view
								.addView(JudgeQuestionsView);
						current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
						textView_title_Judge
								.setText(current_QuestionListModel.questionBody);
						
						
						break;
					case 4:// 简答
						linearlayout_add_question_view.removeAllViews();
						linearlayout_add_question_view
								.addView(shortAnswerQuestionsView);
						current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
						textView_title_ShortAnswer
								.setText(current_QuestionListModel.questionBody);
						
						
						break;
					case 5:// 填空
						linearlayout_add_question_view.removeAllViews();
						linearlayout_add_question_view
								.addView(blanksQuestionsView);
						current_QuestionListModel = listQuestionListModel.get(workCurrentSize);
						int size = current_QuestionListModel.questionCount;
						
						for (int i = 0; i < size; i++) {
							listTableRow.get(i).setVisibility(View.VISIBLE);
						}		
						
						
						String content_blank = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
						SpannableString  sp_blank = new SpannableString(content_blank);
						int size1_blank = current_QuestionListModel.questionTitle.length();
						sp_blank.setSpan(new RelativeSizeSpan(1.5f), 0, size1_blank,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView_title_blanks.setText(sp_blank);
						
						
						Log.e("dfjhdskjhf", "dsjdskjfd");
						break;
					default:
						break;
					}
					
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters: viewInit needs the root view, inItQuestion creates the per-type lists that
	 * setData fills, and initFourQuestionType inflates the widgets that setNoFocusable and the
	 * click handler touch. The listener field is assigned before the constructor body runs, so it
	 * exists when viewInit and initFourQuestionType attach it.
	 */
	public KtlxDowork(Context contex, View view) {
		this.context = contex;
		this.view = view;
		this.listQuestionListModel = new ArrayList<QuestionListModel>();
		viewInit();
		inItQuestion();
		initFourQuestionType();
	}

	/**
	 * Type of the shown question, using the codes 1 to 5 named in the switch cases.
	 */
	private int currentWorkStyle = 1;// 答题的类型 默认1
	/**
	 * Index into listQuestionListModel; kept between 0 and size - 1 by the catches in the click
	 * handler.
	 */
	private int workCurrentSize;// 当前题目的下标
	private QuestionListModel current_QuestionListModel;// 当前做的题
	private Button result_anwer;// 得到结果的控件
	private LinearLayout linearlayout_add_question_view;

	/**
	 * Replaces the question set, stores the key, rewinds to the first question and renders it
	 * through setData. The list must hold at least one question, because setData reads element 0.
	 */
	public void setWorkDataInfo(List<QuestionListModel> listQuestionListModel,
			String key) {
		this.listQuestionListModel.clear();
		this.listQuestionListModel.addAll(listQuestionListModel);
		this.key = key;
		workCurrentSize = 0;
		setData(listQuestionListModel);
	}

	/**
	 * Binds the question container and the submit button and empties the container; the other
	 * buttons are bound in initFourQuestionType.
	 */
	public void viewInit() {
		linearlayout_add_question_view = (LinearLayout) view
				.findViewById(R.id.linearlayout_tuisong_question);
		linearlayout_add_question_view.removeAllViews();
		result_anwer = (Button) view.findViewById(R.id.result_anwer);
		result_anwer.setOnClickListener(onClickListener);
	}

	/**
	 * Semicolon-separated string; only the part before the first ';' is sent, as the package id.
	 */
	String key;

	/**
	 * Creates the empty per-type lists that setData appends to.
	 */
	private void inItQuestion() {

		choiceQuestionsList = new ArrayList<QuestionListModel>();// 单选、多选
		blanksQuestionsList = new ArrayList<QuestionListModel>();// 填空
		JudgeQuestionsList = new ArrayList<QuestionListModel>();// 判断
		shortAnswerQuestionsList = new ArrayList<QuestionListModel>();// 简答
	}

	List<QuestionListModel> choiceQuestionsList;// 单选、多选
	List<QuestionListModel> blanksQuestionsList;// 填空
	List<QuestionListModel> JudgeQuestionsList;// 判断
	List<QuestionListModel> shortAnswerQuestionsList;// 简答

	/**
	 * Set by doWork: true when the current answer was empty, false otherwise. The next button
	 * reads it to decide whether to advance; it starts false.
	 */
	private boolean isDoWorkIsN;
	
	/**
	 * Sorts each question into a per-type list by questionType, then renders element 0 of the same
	 * list. The per-type lists are appended to, never cleared, so repeated calls keep earlier
	 * questions in them. After the loop, currentWorkStyle holds the type of the last question in
	 * the list, not the first.
	 */
	public void setData(List<QuestionListModel> questionList) {

		for (int i = 0; i < questionList.size(); i++) {
			int questionType = questionList.get(i).questionType;
			if (questionType == 1) {// 单选

				currentWorkStyle = 1;
				choiceQuestionsList.add(questionList.get(i));

			} else if (questionType == 2) {// 多选
				currentWorkStyle = 2;
				choiceQuestionsList.add(questionList.get(i));
			} else if (questionType == 3) {// 判断
				currentWorkStyle = 3;
				JudgeQuestionsList.add(questionList.get(i));
			} else if (questionType == 4) {// 简答
				currentWorkStyle = 4;
				shortAnswerQuestionsList.add(questionList.get(i));
			} else if (questionType == 5) {// 填空
				currentWorkStyle = 5;
				blanksQuestionsList.add(questionList.get(i));
			}
		}

		// A new set starts from an empty container and unanswered, hidden options.
		linearlayout_add_question_view.removeAllViews();
		setNoFocusable();
		// An empty list throws IndexOutOfBoundsException here.
		int questionType = questionList.get(0).questionType;
		switch (questionType) {
		case 1:// 第一道是单选
			current_QuestionListModel = questionList.get(0);
			linearlayout_add_question_view.addView(choiceQuestionsView);
			textView_title.setText(current_QuestionListModel.questionBody);

			// Same visibility rule as in the click handler: questionCount radio buttons are
			// re-shown from A.
			int listsize1 = current_QuestionListModel.questionCount;
			for (int i = 0; i < listsize1; i++) {
				listRadioButton.get(i).setVisibility(View.VISIBLE);
			}
			
			String content = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
			SpannableString  sp = new SpannableString(content);
			int size1 = current_QuestionListModel.questionTitle.length();
			sp.setSpan(new RelativeSizeSpan(1.5f), 0, size1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title.setText(sp);

			break;
		case 2:// 第一道是多选

			current_QuestionListModel = questionList.get(0);
			linearlayout_add_question_view.addView(choiceQuestionsDuoView);
			int listsize2 = current_QuestionListModel.questionCount;
			for (int i = 0; i < listsize2; i++) {
				listCheckBox.get(i).setVisibility(View.VISIBLE);
			}
			
			String content_duo = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
			SpannableString  sp_duo = new SpannableString(content_duo);
			int size1_duo = current_QuestionListModel.questionTitle.length();
			sp_duo.setSpan(new RelativeSizeSpan(1.5f), 0, size1_duo,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title_duo.setText(sp_duo);

			break;
		case 3:// 第一道是判断

			current_QuestionListModel = questionList.get(0);
			linearlayout_add_question_view.addView(JudgeQuestionsView);
			textView_title_Judge.setText(current_QuestionListModel.questionBody);

			break;
		case 4:// 第一道是简答

			current_QuestionListModel = questionList.get(0);
			linearlayout_add_question_view.addView(shortAnswerQuestionsView);
			textView_title_ShortAnswer
					.setText(current_QuestionListModel.questionBody);

			break;
		case 5:// 第一道是填空
			current_QuestionListModel = questionList.get(0);
			// Rows are made visible before the layout is attached; visibility is a property of
			// each row, so this order gives the same result.
			int size = current_QuestionListModel.questionCount;// 得到数量
			for (int i = 0; i < size; i++) {
				listTableRow.get(i).setVisibility(View.VISIBLE);
			}

			linearlayout_add_question_view.addView(blanksQuestionsView);
			String content_blank = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
			SpannableString  sp_blank = new SpannableString(content_blank);
			int size1_blank = current_QuestionListModel.questionTitle.length();
			sp_blank.setSpan(new RelativeSizeSpan(1.5f), 0, size1_blank,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title_blanks.setText(sp_blank);

			break;
		default:
			break;
		}
	}

	/**
	 * 单选 多选变量
	 */
	View choiceQuestionsView;// 单选
	View choiceQuestionsDuoView;// 多选
	/**
	 * 上一题、下一题按钮
	 */
	private Button lasttitle;
	private Button next_titel_btn;

	TextView textView_title;// 单选标题
	RadioGroup radiogroup_choice_questions;// 单选组的变量
	RadioButton radiobutton_A, radiobutton_B, radiobutton_C, radiobutton_D,radiobutton_E;// 选项变量
	/**
	 * Order A to E matters: index i is re-shown for i below questionCount and matches the letter
	 * doWork appends.
	 */
	List<RadioButton> listRadioButton = new ArrayList<RadioButton>();// 单选数据集合
	
	/**
	 * Wires the previous and next buttons and inflates each question layout once with no parent,
	 * so the same views can later be added to the container. Only their text, checks and
	 * visibility change between questions. Running it a second time would append the buttons,
	 * checkboxes and rows to their lists again.
	 */
	private void initFourQuestionType() {
		lasttitle = (Button) view.findViewById(R.id.lasttitle);
		next_titel_btn = (Button) view.findViewById(R.id.next_titel_btn);
		lasttitle.setOnClickListener(onClickListener);
		next_titel_btn.setOnClickListener(onClickListener);

		/**
		 * 初始化 单选View
		 */
		choiceQuestionsView = LinearLayout.inflate(context,
				R.layout.item_choice_questions_view, null);
		textView_title = (TextView) choiceQuestionsView
				.findViewById(R.id.textView_title);// 单选标题

		radiogroup_choice_questions = (RadioGroup) choiceQuestionsView
				.findViewById(R.id.radiogroup_choice_questions);
		radiobutton_A = (RadioButton) choiceQuestionsView
				.findViewById(R.id.radiobutton_A);
		radiobutton_B = (RadioButton) choiceQuestionsView
				.findViewById(R.id.radiobutton_B);
		radiobutton_C = (RadioButton) choiceQuestionsView
				.findViewById(R.id.radiobutton_C);
		radiobutton_D = (RadioButton) choiceQuestionsView
				.findViewById(R.id.radiobutton_D);
		radiobutton_E = (RadioButton) choiceQuestionsView
				.findViewById(R.id.radiobutton_E);
		listRadioButton.add(radiobutton_A);
		listRadioButton.add(radiobutton_B);
		listRadioButton.add(radiobutton_C);
		listRadioButton.add(radiobutton_D);
		listRadioButton.add(radiobutton_E);

		/**
		 * 初始化 多选View
		 */
		choiceQuestionsDuoView = LinearLayout.inflate(context,
				R.layout.item_check_question_duo_view, null);
		// Several layouts share the id textView_title; looking each one up inside its own inflated
		// view keeps the title views separate.
		textView_title_duo = (TextView) choiceQuestionsDuoView
				.findViewById(R.id.textView_title);
		checkbox_A = (CheckBox) choiceQuestionsDuoView
				.findViewById(R.id.checkbox_A);
		checkbox_B = (CheckBox) choiceQuestionsDuoView
				.findViewById(R.id.checkbox_B);
		checkbox_C = (CheckBox) choiceQuestionsDuoView
				.findViewById(R.id.checkbox_C);
		checkbox_D = (CheckBox) choiceQuestionsDuoView
				.findViewById(R.id.checkbox_D);
		checkbox_E = (CheckBox) choiceQuestionsDuoView
				.findViewById(R.id.checkbox_E);
		listCheckBox.add(checkbox_A);
		listCheckBox.add(checkbox_B);
		listCheckBox.add(checkbox_C);
		listCheckBox.add(checkbox_D);
		listCheckBox.add(checkbox_E);

		/**
		 * 初始化 填空View
		 */
		blanksQuestionsView = LinearLayout.inflate(context,
				R.layout.item_blanks_questions_view, null);

		tableRow1 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow1);
		tableRow2 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow2);
		tableRow3 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow3);
		tableRow4 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow4);
		tableRow5 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow5);
		tableRow6 = (TableRow) blanksQuestionsView
				.findViewById(R.id.tableRow6);

		// Row order matches editText1 to editText6, which the grading loops rely on when pairing
		// row i with its field.
		listTableRow.add(tableRow1);
		listTableRow.add(tableRow2);
		listTableRow.add(tableRow3);
		listTableRow.add(tableRow4);
		listTableRow.add(tableRow5);
		listTableRow.add(tableRow6);

		editText1 = (EditText) blanksQuestionsView.findViewById(R.id.editText1);
		editText2 = (EditText) blanksQuestionsView.findViewById(R.id.editText2);
		editText3 = (EditText) blanksQuestionsView.findViewById(R.id.editText3);
		editText4 = (EditText) blanksQuestionsView.findViewById(R.id.editText4);
		editText5 = (EditText) blanksQuestionsView.findViewById(R.id.editText5);
		editText6 = (EditText) blanksQuestionsView.findViewById(R.id.editText6);

		textView_title_blanks = (TextView) blanksQuestionsView
				.findViewById(R.id.textView_title);

		/**
		 * 初始化 判断View
		 */
		JudgeQuestionsView = LinearLayout.inflate(context,
				R.layout.item_judge_questions_view, null);
		textView_title_Judge = (TextView) JudgeQuestionsView
				.findViewById(R.id.textView_title);
		radiobutton_dui = (RadioButton) JudgeQuestionsView
				.findViewById(R.id.radiobutton_dui);
		radiobutton_cuo = (RadioButton) JudgeQuestionsView
				.findViewById(R.id.radiobutton_cuo);

		/**
		 * 初始化 简答View
		 */
		shortAnswerQuestionsView = LinearLayout.inflate(context,
				R.layout.item_short_answer_questions_view, null);
		textView_title_ShortAnswer = (TextView) shortAnswerQuestionsView
				.findViewById(R.id.textView_title);
		editText_short_answer = (EditText) shortAnswerQuestionsView
				.findViewById(R.id.editText_short_answer);
	}

	// /////////////////////////////单选和多选/////////////////////
	TextView textView_title_duo;// 多选标题
	/**
	 * Checkbox order in listCheckBox is A to E, parallel to listRadioButton.
	 */
	CheckBox checkbox_A, checkbox_B, checkbox_C, checkbox_D,checkbox_E;// 多选
	List<CheckBox> listCheckBox = new ArrayList<CheckBox>();

	// /////////////////////////////填空/////////////////////
	TableRow tableRow1, tableRow2, tableRow3, tableRow4, tableRow5, tableRow6;
	EditText editText1, editText2, editText3, editText4, editText5, editText6;
	TextView textView_title_blanks;// 填空标题
	View blanksQuestionsView;// 填空

	List<TableRow> listTableRow = new ArrayList<TableRow>();

	// /////////////////////////////判断/////////////////////
	TextView textView_title_Judge;// 判断标题
	/**
	 * The true/false answer comes only from these two buttons; setNoFocusable leaves
	 * radiobutton_dui checked.
	 */
	RadioButton radiobutton_dui, radiobutton_cuo;// 判断
	View JudgeQuestionsView;

	// ///////////////简答//////////////////////////////
	TextView textView_title_ShortAnswer;// 简答标题
	EditText editText_short_answer;
	View shortAnswerQuestionsView;// 问答

	/*
	 * 设置题型的初始化值
	 */
	private void setNoFocusable() {
		radiobutton_dui.setChecked(true);
		radiobutton_cuo.setChecked(false);
		radiogroup_choice_questions.clearCheck();
		radiobutton_A.setChecked(false);
		radiobutton_B.setChecked(false);
		radiobutton_C.setChecked(false);
		radiobutton_D.setChecked(false);
		radiobutton_E.setChecked(false);
		checkbox_A.setChecked(false);
		checkbox_B.setChecked(false);
		checkbox_C.setChecked(false);
		checkbox_D.setChecked(false);
		checkbox_E.setChecked(false);
		editText1.setText("");
		editText2.setText("");
		editText3.setText("");
		editText4.setText("");
		editText5.setText("");
		editText6.setText("");
		editText_short_answer.setText("");
		
		for (int i = 0; i < 5; i++) {//A、B、C、D、E项选择为隐藏
			listRadioButton.get(i).setVisibility(View.GONE);
		}	
		
		for (int i = 0; i < 5; i++) {//A、B、C、D、E项选择为隐藏
			listCheckBox.get(i).setVisibility(View.GONE);
		}	
		
		for (int i = 0; i < listTableRow.size(); i++) {//填空行设为隐藏
			listTableRow.get(i).setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * 判断回答的答案是否正确
	 * @return 正确返回 1 错误返回0
	 */
	public int doAnswerWork() {

		StringBuffer sb = new StringBuffer();
		int isright = 0;
		switch (current_QuestionListModel.questionType) {
		case 1:// 单选
			if (radiobutton_A.isChecked()) {
				sb.append("A,");
			}
			if (radiobutton_B.isChecked()) {
				sb.append("B,");
			}
			if (radiobutton_C.isChecked()) {
				sb.append("C,");
			}
			if (radiobutton_D.isChecked()) {
				sb.append("D,");
			}
			if(radiobutton_E.isChecked()){
				sb.append("E,");
				}
			
			int sbLength = sb.toString().length();
			// With nothing checked the toast shows and isright stays 0.
			if(sbLength <= 0){
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			
			// Drops the trailing comma: "A,C," becomes "A,C".
			String newSb = sb.toString().substring(0, sbLength-1);
			String realSb = current_QuestionListModel.questionAnswer;
			if(newSb.equals(realSb)){
				isright = 1;
			}else{
				isright = 0;
			}
			break;
		case 2:// 多选

			if (checkbox_A.isChecked()) {
				sb.append("A,");
			}
			if (checkbox_B.isChecked()) {
				sb.append("B,");
			}
			if (checkbox_C.isChecked()) {
				sb.append("C,");
			}
			if (checkbox_D.isChecked()) {
				sb.append("D,");
			}
			if(checkbox_E.isChecked()){
				sb.append("E,");
			}
			int sbLength_2 = sb.toString().length();
			if(sbLength_2 <= 0){
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			
			String newSb_2 = sb.toString().substring(0, sbLength_2-1);
			String realSb_2 = current_QuestionListModel.questionAnswer;
			if(newSb_2.equals(realSb_2)){
				isright = 1;
			}else{
				isright = 0;
			}
			
			break;
		case 3:// 判断
			String newSb_3="";
			// radiobutton_cuo is tested second, so it wins if both buttons report checked.
			if (radiobutton_dui.isChecked()) {
				newSb_3 = "0";//表示正确
			}

			if (radiobutton_cuo.isChecked()) {
				newSb_3 = "1";//表示错误
			}
			
			String realSb_3 = current_QuestionListModel.questionAnswer;
			if(newSb_3.equals(realSb_3)){
				isright = 1;
			}else{
				isright = 0;
			}
			
			
			break;
		case 4:// 问答
			// The trimmed text must equal the stored answer exactly, so any difference in wording
			// or case grades as 0.
			String newSb_4 = editText_short_answer.getText().toString().trim();
			if(newSb_4.length() < 0){
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			String realSb_4 = current_QuestionListModel.questionAnswer;
			if(newSb_4.equals(realSb_4)){
				isright = 1;
			}
			
			break;
		case 5:// 填空
			int size = listTableRow.size();
			int j = 0;
			// Only rows currently shown add text, each trimmed entry followed by '#', and j counts
			// them. For example, two shown rows holding "x" and "y" give "x#y#" with j = 2.
			// isShown also needs every ancestor to be visible, so rows count only while the blank
			// layout is attached.
			for (int i = 0; i < size; i++) {
				TableRow tableRow = listTableRow.get(i);
				switch (i) {
				case 0:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText1.getText().toString().trim() + "#");
					}
					break;
				case 1:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText2.getText().toString().trim() + "#");
					}
					break;
				case 2:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText3.getText().toString().trim() + "#");
					}
					break;
				case 3:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText4.getText().toString().trim() + "#");
					}
					break;
				case 4:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText5.getText().toString().trim() + "#");
					}
					break;
				case 5:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText6.getText().toString().trim() + "#");
					}
					break;

				default:
					break;
				}
			}
			
			// 只有分隔符，说明所有空都未填写
			if(sb.toString().length() == j){
				CustomToast.showToast(context, "您的答案不能为空");
			}
			
			// Removes the last '#': "x#y#" becomes "x#y", which is compared with the stored
			// answer.
			String newSb_5 = sb.toString().substring(0,sb.toString().length() -1);
			String realSb_6 = current_QuestionListModel.questionAnswer;
			
			if(newSb_5.equals(realSb_6)){
				isright = 1;
			}else{
				isright = 0;
			}
			
			break;
		default:
			break;
		}

		return isright;
	}
	
	
	/**
	 * Builds the answer string that submit sends, shows a toast and sets isDoWorkIsN when it is
	 * empty. Empty single and multiple choice return null, empty short answer and all-empty blanks
	 * return "", and an unknown type returns null without touching the flag.
	 */
	public String doWork() {
		StringBuffer sb = new StringBuffer();

		String newSb = null;

		switch (current_QuestionListModel.questionType) {
		case 1:// 单选
			if (radiobutton_A.isChecked()) {
				sb.append("A,");
			}
			if (radiobutton_B.isChecked()) {
				sb.append("B,");
			}
			if (radiobutton_C.isChecked()) {
				sb.append("C,");
			}
			if (radiobutton_D.isChecked()) {
				sb.append("D,");
			}
			if(radiobutton_E.isChecked()){
				sb.append("E,");
			}
			
			int sbLength = sb.toString().length();
			if(sbLength <= 0){
				CustomToast.showToast(context, "您的答案不能为空");
				isDoWorkIsN = true;
				break;
			}
			
			isDoWorkIsN = false;
			
			 // The radio group allows one choice, so this is normally a single letter such as "B".
			 newSb = sb.toString().substring(0, sbLength-1);
			break;
		case 2:// 多选

			if (checkbox_A.isChecked()) {
				sb.append("A,");
			}
			if (checkbox_B.isChecked()) {
				sb.append("B,");
			}
			if (checkbox_C.isChecked()) {
				sb.append("C,");
			}
			if (checkbox_D.isChecked()) {
				sb.append("D,");
			}
			if(checkbox_E.isChecked()){
				sb.append("E,");
			}
			int sbLength_2 = sb.toString().length();
			if(sbLength_2 <= 0){
				CustomToast.showToast(context, "您的答案不能为空");
				isDoWorkIsN = true;
				break;
			}
			
			isDoWorkIsN = false;
			
			 newSb = sb.toString().substring(0, sbLength_2-1);
			break;
		case 3:// 判断
			
			 // Starts as "" but, because setNoFocusable checks radiobutton_dui, the usual result
			 // is "0" unless the user picks the other button.
			 newSb="";
			if (radiobutton_dui.isChecked()) {
				newSb = "0";//表示正确
			}

			if (radiobutton_cuo.isChecked()) {
				newSb = "1";//表示错误
			}
			
			isDoWorkIsN = false;
			
			break;
		case 4:// 问答
			// Trimmed first, so an answer of only spaces counts as empty.
			newSb = editText_short_answer.getText().toString().trim();
			if(newSb.length() <= 0){
				CustomToast.showToast(context, "您的答案不能为空");
				isDoWorkIsN = true;
				break;
			}
			
			isDoWorkIsN = false;
			
			break;
		case 5:// 填空
			
			
			int size = listTableRow.size();
			int j = 0;
			for (int i = 0; i < size; i++) {
				TableRow tableRow = listTableRow.get(i);
				switch (i) {
				case 0:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText1.getText().toString().trim() + "#");
					}
					break;
				case 1:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText2.getText().toString().trim() + "#");
					}
					break;
				case 2:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText3.getText().toString().trim() + "#");
					}
					break;
				case 3:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText4.getText().toString().trim() + "#");
					}
					break;
				case 4:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText5.getText().toString().trim() + "#");
					}
					break;
				case 5:
					if (tableRow.isShown()) {
						j++;
						sb.append(editText6.getText().toString().trim() + "#");
					}
					break;

				default:
					break;
				}
			}
			
			// 只有分隔符，说明所有空都未填写
			if(sb.toString().length() == j){
				CustomToast.showToast(context, "您的答案不能为空");
				isDoWorkIsN = true;
				newSb = "";
				break;
			}
			
			isDoWorkIsN = false;
			
			// Same format as doAnswerWork: "x#y#" is sent as "x#y".
			newSb = sb.toString().substring(0,sb.toString().length() -1);
			
			break;
		default:
			break;

		}

		return newSb;
	}
}
