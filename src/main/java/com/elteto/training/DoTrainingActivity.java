/*
 * Loads a set of practice questions from the server, splits them by question type into four
 * groups, and lets the user answer them one at a time. onCreate reads intent extras and app-wide
 * state, builds the screen and one reusable panel per question type, and then dataInit sends a
 * load request whose callback hands the list to setData. setData fills the choice, blanks, judge
 * and short-answer lists behind four grid adapters and shows the first question through
 * onItemClick. doWork reads the shown panel, compares the answer with the stored one, shows the
 * result and uploads it. The next and back buttons move between groups using workCurrentSize and
 * tempQuestionsList.
 */
package com.elteto.training;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.galnovik.network.DiscussUpload_Question;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.classbefor.MyAnswerFlag;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.mainview.SubjectModel;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.search.ChooseSubjectView;
import com.elteto.search.SearchView;
import com.elteto.search.TeachBasesModel;
import com.elteto.trainningconsolidate.All_Problem_Adapter;
import com.sd.client.utils.Sign;
import com.mirezo.toolkit.net.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 强化训练--课前练习 Activity
 * 
 */
public class DoTrainingActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	/**
	 * Set to this in getIntentInfo and used for views, toasts and request objects. It is null
	 * until getIntentInfo runs, so viewInit and everything after it depend on that call coming
	 * first.
	 */
	Activity context;
	private ChooseSubjectView chooseSubjectView;
	/**
	 * Codes for the handler below. UP_LOAD_DISCUSS_SUCCESSFUL recounts answered questions,
	 * CHOOSE_SUBJECT carries a SubjectModel in obj, and CHOOSE_KNOWLEDGE_FAIL reloads with -1 as
	 * the id.
	 */
	public static final int UP_LOAD_DISCUSS_SUCCESSFUL = 403;
	public static final int UP_LOAD_DISCUSS_FAIL = 402;
	public static final int CHOOSE_SUBJECT = 1001;
	public static final int CHOOSE_KNOWLEDGE_FAIL = 2001;
	private LinearLayout linearlayout_add_question_view;
	/**
	 * Each adapter is bound to one grid and one list: 1 is choice (types 1 and 2), 2 is blanks
	 * (type 5), 3 is judge (type 3) and 4 is short answer (type 4). The numbering follows the
	 * navigation order, not the type codes.
	 */
	private All_Problem_Adapter all_Problem_Adapter1;
	private All_Problem_Adapter all_Problem_Adapter2;
	private All_Problem_Adapter all_Problem_Adapter3;
	private All_Problem_Adapter all_Problem_Adapter4;
	/**
	 * Holds one of the four grid adapters so the navigation code can call onItemClick(myAdapter,
	 * null, position, 0) directly. onItemClick reads the data through parent.getAdapter(), so
	 * setAdapter must come before each such call.
	 */
	private MyAdapter myAdapter;
	private Button result, lasttitle, next_titel_btn, back_next_btn;
	private TextView book_view_text, search_view_text, chooseSubject, resut_text, xzt_textView, tkt_textView, pdt_textView, jdt_textView,
		is_count, workstyle, teachername, currentClass;
	/**
	 * workCurrentSize is the index of the shown question within its own group list, not across all
	 * questions. isPush comes from the intent and picks which load request is sent.
	 */
	private int workCurrentSize,isPush;
	/**
	 * The question on screen. It is set only by onItemClick, and doWork and connectRequest read
	 * it.
	 */
	private QuestionListModel current_QuestionListModel;
	/**
	 * onItemClick assigns tempQuestionsList to whichever group list holds the shown question, so
	 * workCurrentSize indexes into it. Until a question is shown it is the empty list made in
	 * inItQuestion, and the buttons treat that empty size as "nothing shown".
	 */
	List<QuestionListModel> tempQuestionsList, choiceQuestionsList,
			blanksQuestionsList, JudgeQuestionsList, shortAnswerQuestionsList;
	private LinearLayout dataprogressview;
	private TextView getdataFailview;
	private RadioButton toptTitle_rb;
	private View view;
	/**
	 * Read from the intent with -1 as the default. Only 11, 12 and 2 set a title and bind the side
	 * menu in viewInit.
	 */
	private int style;
	//-------------------选择题--------------------
	RadioGroup radiogroup_choice_questions;
	TextView textView_title;
	RadioButton radiobutton_A, radiobutton_B, radiobutton_C, radiobutton_D,
			radiobutton_E;
	private GridView xzt_gridView,tkt_gridView,pdt_gridView,jdt_gridView;
	/**
	 * Options in A to E order. Index i is option i, and onItemClick shows the first questionCount
	 * of them.
	 */
	List<RadioButton> listRadioButton = new ArrayList<RadioButton>();
	View choiceQuestionsView;
	//-------------------判断题--------------------
	TextView textView_title_Judge;
	RadioButton radiobutton_dui,radiobutton_cuo;
	View JudgeQuestionsView;
	//-------------------多选题--------------------
	TextView textView_title_duo;
	CheckBox checkbox_A, checkbox_B, checkbox_C, checkbox_D,checkbox_E;
	/**
	 * Multi-select options in A to E order, indexed the same way as listRadioButton.
	 */
	List<CheckBox> listCheckBox=new ArrayList<CheckBox>();
	View choiceQuestionsDuoView;
	//-------------------填空题--------------------
	TableRow tableRow1,tableRow2,tableRow3,tableRow4,tableRow5,tableRow6;
	/**
	 * Up to six blank rows. onItemClick shows the first questionCount rows, and doWork reads only
	 * the rows that are shown.
	 */
	List<TableRow> listTableRow=new ArrayList<TableRow>();
	TextView textView_title_blanks;
	EditText editText1, editText2, editText3, editText4, editText5, editText6;
	View blanksQuestionsView;
	//-------------------简答题--------------------
	TextView textView_title_ShortAnswer;
	EditText editText_short_answer;
	View shortAnswerQuestionsView;
	
	private int currentClassType;
	private SearchView searchView;
	private String sessionId, currentSubjectId, currentSubject;
	private int teachBaseId;
	/**
	 * Type code of the shown question, 1 to 5. It starts at 1 and is overwritten by onItemClick
	 * and by both navigation buttons.
	 */
	private int currentWorkStyle = 1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 30 carries a TeachBasesModel in obj. The chosen base and subject are stored
			// in ElteToAPP before reloading. isPush then picks the request: 1 loads unfinished
			// questions by subject, 2 lists with "0", and 0 lists with "1". Any other value only
			// shows the failure text.
			case 30:
				searchView.disSearchView();
				TeachBasesModel model = (TeachBasesModel) msg.obj;
				teachBaseId = model.baseId;
				currentSubjectId = model.subjectId + "";
				ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
				ElteToAPP
						.getInstance()
						.baseListInfoAccoment
						.setKnowledgeAndTeacherName(teachBaseId + "",
								model.knowledgeName, model.teacherName);
				if (isPush == 1) {//主推
					dataprogressview.setVisibility(View.VISIBLE);
					new TeachUnfinshedQuestionDetailRequst(context, handler,
							sessionId)
							.teachUnfinshedQuestionDetailRequst(callback, currentSubjectId);
				} else if (isPush == 2) {//强化练习
					dataprogressview.setVisibility(View.VISIBLE);
					new TeachQuestionLisRequst(context, handler, sessionId)
						.newTeachQuestionLisRequstRequst(callback, teachBaseId+"", "0");
				} else if (isPush == 0) {//课前练习和复习巩固
					dataprogressview.setVisibility(View.VISIBLE);
					new TeachQuestionLisRequst(context, handler,sessionId)
						.newTeachQuestionLisRequstRequst(callback,teachBaseId+"", "1");
				}else {
					getdataFailview.setVisibility(View.VISIBLE);
				}
				break;
			// Sent by the load callback after each result, whether it succeeded or not. It only
			// logs.
			case 200:
				Log.e("info", "这是习题返回");
				break;
			// Stores the chosen subject, updates the title and passes the new id to the search
			// view, creating it if needed. It does not reload the questions or open the search
			// view. Integer.parseInt throws if getId is not numeric.
			case CHOOSE_SUBJECT:
				SubjectModel subjectModel = (SubjectModel) msg.obj;
				currentSubjectId = subjectModel.getId();
				currentSubject = subjectModel.getSubjectName();
				currentClass.setText(currentSubject + "课堂");
				ElteToAPP.getInstance().setSubjectId(Integer.parseInt(currentSubjectId));
				if (searchView == null) {
					searchView = new SearchView(context, handler, sessionId,
							currentSubjectId,"1");
					searchView.setIschooseSubject(true);
				}else {
					searchView.setIschooseSubject(true);
					searchView.setSubjectId(currentSubjectId);
				}
				break;
			// Uses the same isPush branching as case 30 but passes "-1" as the id. Here isPush 0
			// shows the failure text instead of loading.
			case CHOOSE_KNOWLEDGE_FAIL:
				if (isPush == 1) {
					dataprogressview.setVisibility(View.VISIBLE);
					new TeachUnfinshedQuestionDetailRequst(context, handler,sessionId)
						.teachUnfinshedQuestionDetailRequst(callback, "-1");
				} else if (isPush == 2) {//强化练习
					dataprogressview.setVisibility(View.VISIBLE);
					new TeachQuestionLisRequst(context, handler, sessionId)
						.newTeachQuestionLisRequstRequst(callback,"-1","0");
				} else {
					getdataFailview.setVisibility(View.VISIBLE);
				}
				break;
			// The count is rebuilt from each model's userAnswer by searchQuestionCount, so it only
			// rises if userAnswer on the uploaded model has been filled in.
			case UP_LOAD_DISCUSS_SUCCESSFUL:// 答题上传成功
				is_count.setText(searchQuestionCount() + "");
				break;

			// Resets the base id to 1, then empties every group by running setData on an empty
			// list. With all groups empty, setData shows no question, so the panel is cleared here
			// and the failure text is shown instead.
			case 101:
				teachBaseId = 1;
				ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
				List<QuestionListModel> questionList = new ArrayList<QuestionListModel>();
				setData((ArrayList<QuestionListModel>) questionList);
				linearlayout_add_question_view.removeAllViews();
				getdataFailview.setVisibility(View.VISIBLE);
				break;
			// Cases 900 to 905 all end this activity. 900 returns result code 100, and 1000 closes
			// every activity registered with ElteToAPP, including this one (added in onCreate).
			// 901 to 905 open another screen through skip_myclassView; 901 picks between two
			// screens based on iscontentPcSuccessful.
			case 900:
				endResultFinish();
				break;
			case 1000:
				ElteToAPP.getInstance().clearActivitys();
				break;
			case 901:
				if (ElteToAPP.getInstance().iscontentPcSuccessful) {
					skip_myclassView(MyClassActivity.class, 1, -1, 0);
				} else {
					skip_myclassView(MyHistoryClassActivity.class, 2, -1, 0);
				}
				break;
			case 902:
				skip_myclassView(ReviewConsolidationActivity.class, 3, -1, 0);
				break;
			case 903:
				skip_myclassView(DegreeAnalysisActivity.class, 4, -1, 0);
				break;
			case 904:
				skip_myclassView(RecommendResouresActivity.class, 5, 4, 0);
				break;
			case 905:
				skip_myclassView(Learning_beforeclass.class, 1, -1, 0);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.training_layout, null);
		setContentView(view);
		ElteToAPP.getInstance().addActivity(this);

		getIntentInfo();
		viewInit();
		inItQuestion();
		initFourQuestionType();
		dataInit();
	}

	/**
	 * 接收上一个activity传递过来的信息
	 */
	public void getIntentInfo() {
		context = this;
		sessionId = ElteToAPP.getInstance().sessionId;
		//从上个activity传递过来的课程学科ID和名称
		currentSubject = getIntent().getStringExtra("currentSubject");
		currentSubjectId = getIntent().getStringExtra("currentSubjectId");
		
		// Defaults to 1 when the extra is missing.
		currentClassType = getIntent().getIntExtra("currentClassType", 1);
		teachBaseId = ElteToAPP.getInstance().getTeachBaseId();
		// The subject id from ElteToAPP replaces the one read from the intent just above, so the
		// extra does not reach currentSubjectId.
		currentSubjectId = ElteToAPP.getInstance().getSubjectId() + "";
		// Both default to -1 when the extras are missing. With isPush -1, dataInit sends no
		// request and the screen stays empty.
		style = getIntent().getIntExtra("style", -1);
		isPush = getIntent().getIntExtra("isPush",-1);
	}

	/**
	 * Finds the views and wires the clicks. chooseSubject and book_view_text are found by the same
	 * id, so they are the same view and receive the same listener twice. teachername is bound to
	 * the total-count view that setData fills with "/" plus the number of questions.
	 */
	public void viewInit() {
		myAdapter = new MyAdapter(context);
		linearlayout_add_question_view = (LinearLayout) findViewById(R.id.linearlayout_add_question_view);
		is_count = (TextView) findViewById(R.id.is_count);
		currentClass = (TextView) findViewById(R.id.currentsubjectname);
		currentClass.setText(currentSubject + "课堂");
		toptTitle_rb = (RadioButton) findViewById(R.id.toptTitle_rb);
		chooseSubject = (TextView) findViewById(R.id.chooseSubject);
		chooseSubject.setVisibility(View.VISIBLE);
		chooseSubject.setOnClickListener(onClickListener);
		getdataFailview = (TextView) findViewById(R.id.getdataFailview);
		dataprogressview = (LinearLayout) findViewById(R.id.dataprogressview);
		teachername = (TextView) findViewById(R.id.allcount);
		// style 11 binds the side menu with 1; styles 12 and 2 bind it with 3.
		if (style == 11) {// 课前练习
			new Main_leftMenu(context,view, handler, 1);//绑定左边菜单鼠标点击事件
			toptTitle_rb.setText("课前练习");
		} else if (style == 12) {// 复习巩固
			toptTitle_rb.setText("复习巩固");
			new Main_leftMenu(context,view, handler, 3);//绑定左边菜单鼠标点击事件
		} else if (style == 2) {// 强化练习
			toptTitle_rb.setText("强化练习");
			new Main_leftMenu(context,view, handler, 3);//绑定左边菜单鼠标点击事件
		}
		
		xzt_gridView = (GridView) findViewById(R.id.xzt_gridView);//选择题题目列表
		tkt_gridView = (GridView) findViewById(R.id.tkt_gridView);
		pdt_gridView = (GridView) findViewById(R.id.pdt_gridView);
		jdt_gridView = (GridView) findViewById(R.id.jdt_gridView);
		back_next_btn = (Button) findViewById(R.id.back_next_btn);//返回上个页面的按钮
		book_view_text = (TextView) findViewById(R.id.chooseSubject);//切换课程和学科的按钮
		search_view_text = (TextView) findViewById(R.id.searchview);//搜索按钮
		
		back_next_btn.setOnClickListener(onClickListener);
		book_view_text.setOnClickListener(onClickListener);
		search_view_text.setOnClickListener(onClickListener);
		
		workstyle = (TextView) findViewById(R.id.workstyle);
		xzt_textView = (TextView) findViewById(R.id.xzt_textView);//选择题布局
		tkt_textView = (TextView) findViewById(R.id.tkt_textView);//填空题
		pdt_textView = (TextView) findViewById(R.id.pdt_textView);//判断题
		jdt_textView = (TextView) findViewById(R.id.jdt_textView);//简答题
	}

	/**
	 * Shared by searchQuestionCount, which resets it and recounts, and callback1, which adds one
	 * on each successful submit.
	 */
	private int is_count_top;

	/**
	 * 统计已作答的题目数量
	 * 
	 * @return 已作答的题目数量
	 */
	private int searchQuestionCount() {
		is_count_top = 0;
		//选择题中做了的数量
		for (int i = 0; i < choiceQuestionsList.size(); i++) {
			QuestionListModel current_QuestionListModel = choiceQuestionsList
					.get(i);
			if (!"".equals(current_QuestionListModel.userAnswer)
					&& current_QuestionListModel.userAnswer != null) {
				is_count_top++;
			}
		}
		//判断题中做了的数量
		for (int i = 0; i < JudgeQuestionsList.size(); i++) {
			QuestionListModel current_QuestionListModel = JudgeQuestionsList.get(i);
			if (!"".equals(current_QuestionListModel.userAnswer)
					&& current_QuestionListModel.userAnswer != null) {
				is_count_top++;
			}
		}
		//简答题中做了的数量
		for (int i = 0; i < shortAnswerQuestionsList.size(); i++) {
			QuestionListModel current_QuestionListModel = shortAnswerQuestionsList
					.get(i);
			if (!"".equals(current_QuestionListModel.userAnswer)
					&& current_QuestionListModel.userAnswer != null) {
				is_count_top++;
			}
		}
		//填空题中做了的数量
		for (int i = 0; i < blanksQuestionsList.size(); i++) {
			QuestionListModel current_QuestionListModel = blanksQuestionsList
					.get(i);
			if (!"".equals(current_QuestionListModel.userAnswer)
					&& current_QuestionListModel.userAnswer != null) {
				is_count_top++;
			}
		}
		return is_count_top;
	}

	/**
	 * 题目集合初始化
	 */
	private void inItQuestion() {
		tempQuestionsList = new ArrayList<QuestionListModel>();
		choiceQuestionsList = new ArrayList<QuestionListModel>();
		blanksQuestionsList = new ArrayList<QuestionListModel>();
		JudgeQuestionsList = new ArrayList<QuestionListModel>();
		shortAnswerQuestionsList = new ArrayList<QuestionListModel>();
	}

	/**
	 * 四种题型实例化(选择题，填空题，判断题，简答题)
	 */
	private void initFourQuestionType() {
		result = (Button) findViewById(R.id.result);
		lasttitle = (Button) findViewById(R.id.lasttitle);
		next_titel_btn = (Button) findViewById(R.id.next_titel_btn);
		lasttitle.setOnClickListener(onClickListener);
		next_titel_btn.setOnClickListener(onClickListener);
		result.setOnClickListener(onClickListener);

		resut_text = (TextView) findViewById(R.id.resut_text);
		//-------------------选择题--------------------
		choiceQuestionsView = LinearLayout.inflate(context,R.layout.item_choice_questions_view, null);
		textView_title = (TextView) choiceQuestionsView.findViewById(R.id.textView_title);
		radiogroup_choice_questions = (RadioGroup) choiceQuestionsView.findViewById(R.id.radiogroup_choice_questions);
		radiogroup_choice_questions.setOnCheckedChangeListener(this);
		
		radiobutton_A = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_A);
		radiobutton_B = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_B);
		radiobutton_C = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_C);
		radiobutton_D = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_D);
		radiobutton_E = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_E);
		
		listRadioButton.add(radiobutton_A);
		listRadioButton.add(radiobutton_B);
		listRadioButton.add(radiobutton_C);
		listRadioButton.add(radiobutton_D);
		listRadioButton.add(radiobutton_E);
		
		//-------------------多选题--------------------
		choiceQuestionsDuoView = LinearLayout.inflate(context,R.layout.item_check_question_duo_view,null);
		textView_title_duo = (TextView) choiceQuestionsDuoView.findViewById(R.id.textView_title);
		checkbox_A = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_A);
		checkbox_B = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_B);
		checkbox_C = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_C);
		checkbox_D = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_D);
		checkbox_D = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_D);
		checkbox_E = (CheckBox) choiceQuestionsDuoView.findViewById(R.id.checkbox_E);
		
		listCheckBox.add(checkbox_A);
		listCheckBox.add(checkbox_B);
		listCheckBox.add(checkbox_C);
		listCheckBox.add(checkbox_D);
		listCheckBox.add(checkbox_E);
		
		//-------------------填空题--------------------
		blanksQuestionsView = LinearLayout.inflate(context,R.layout.item_blanks_questions_view, null);
		 tableRow1 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow1);
		 tableRow2 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow2);
		 tableRow3 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow3);
		 tableRow4 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow4);
		 tableRow5 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow5);
		 tableRow6 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow6);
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
		textView_title_blanks = (TextView)blanksQuestionsView.findViewById(R.id.textView_title);
		
		//-------------------判断题--------------------
		JudgeQuestionsView = LinearLayout.inflate(context,R.layout.item_judge_questions_view, null);
		textView_title_Judge = (TextView)JudgeQuestionsView.findViewById(R.id.textView_title);
		radiobutton_dui = (RadioButton)JudgeQuestionsView.findViewById(R.id.radiobutton_dui);
		radiobutton_cuo = (RadioButton)JudgeQuestionsView.findViewById(R.id.radiobutton_cuo);
		
		//-------------------简答题--------------------
		shortAnswerQuestionsView = LinearLayout.inflate(context,R.layout.item_short_answer_questions_view, null);
		textView_title_ShortAnswer = (TextView)shortAnswerQuestionsView.findViewById(R.id.textView_title);
		editText_short_answer = (EditText)shortAnswerQuestionsView.findViewById(R.id.editText_short_answer);
	}

	/**
	 * 设置控件属性
	 */
	private void setNoFocusable() {
		resut_text.setText("");
		//判断题默认选中“对”
		radiobutton_dui.setChecked(true);
		radiobutton_cuo.setChecked(false);
		
		//取消选择题的RB选中
		radiogroup_choice_questions.clearCheck();
		radiobutton_A.setChecked(false);
		radiobutton_B.setChecked(false);
		radiobutton_C.setChecked(false);
		radiobutton_D.setChecked(false);
		radiobutton_E.setChecked(false);
		
		//取消多选题的Cheackbox选中
		checkbox_A.setChecked(false);
		checkbox_B.setChecked(false);
		checkbox_C.setChecked(false);
		checkbox_D.setChecked(false);
		checkbox_E.setChecked(false);
		
		//给填空题的editText清空内容
		editText1.setText("");
		editText2.setText("");
		editText3.setText("");
		editText4.setText("");
		editText5.setText("");
		editText6.setText("");
		//给选择题所需隐藏的RB
		for (int i = 0; i < 5; i++) {
			listRadioButton.get(i).setVisibility(View.GONE);
		}
		//给多选题所需隐藏的CB
		for (int i = 0; i < 5; i++) {
			listCheckBox.get(i).setVisibility(View.GONE);
		}
		//填空题中所需隐藏的行
		for (int i = 0; i < listTableRow.size(); i++) {
			listTableRow.get(i).setVisibility(View.GONE);
		}
	}

	/**
	 * Left empty. Answers are read from isChecked when doWork runs, not as they change.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}

	/**
	 * One listener for search, back, subject choice, show result, previous and next.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.searchview://搜索
				// Created lazily with the current subject id. Later subject changes reach it
				// through setSubjectId in the CHOOSE_SUBJECT case.
				if (searchView == null) {
					searchView = new SearchView(context, handler, sessionId,currentSubjectId,"1");
					searchView.showSearchView();
				} else {
					searchView.showSearchView();
				}
				break;
			case R.id.back_next_btn://返回
				finish();
				 overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
				 break;
				 
			case R.id.chooseSubject://切换课程
				if (chooseSubjectView == null) {
					// currentSubjectId is built from getSubjectId() plus "", so it parses back to
					// that integer.
					chooseSubjectView = new ChooseSubjectView(context, handler, Integer.parseInt(currentSubjectId));
					chooseSubjectView.showSearchView();
				} else {
					chooseSubjectView.showSearchView();
				}
				break;

			// Checks and uploads the shown answer without moving to another question.
			case R.id.result://呈现答案
				doWork();
				break;
			case R.id.lasttitle://上一题按钮
				// The back button walks the groups as short answer, judge, blanks, choice, which
				// is the reverse of the next button. It reads the type of the shown question, so
				// onItemClick must already have set tempQuestionsList and workCurrentSize; with no
				// question shown the button does nothing.
				if (tempQuestionsList.size() == 0) {
					break;
				}
				currentWorkStyle = tempQuestionsList.get(workCurrentSize).questionType;
				switch (currentWorkStyle) {
				case 1://选择题
					workstyle.setText("一选择题");//改变上面题型名字
					// Inside the choice group, an index above 0 steps back one. At index 0 it
					// shows a toast and stays, because no group comes before choice.
					if (workCurrentSize  <= choiceQuestionsList.size() && workCurrentSize > 0) {
						workCurrentSize--;
						myAdapter.setAdapter(all_Problem_Adapter1);
						onItemClick(myAdapter, null, workCurrentSize, 0);
					}else {
						CustomToast.showToast(context, "已经是第一道题目了!");
					}
					break;
				case 2://多选题
					workstyle.setText("一选择题");//改变上面题型名字
					if (workCurrentSize  <= choiceQuestionsList.size() && workCurrentSize>0) {
						workCurrentSize--;
						myAdapter.setAdapter(all_Problem_Adapter1);
						onItemClick(myAdapter, null, workCurrentSize, 0);
					}else {
						CustomToast.showToast(context, "已经是第一道题目了!");
					}
					break;
				case 3://判断题
					// Index 0 is the first judge question. From there it jumps to the last blank,
					// or to the last choice question if there are no blanks. Example: 3 choice and
					// 0 blanks move to choice index 2.
					if (workCurrentSize+1 == 1) {
						CustomToast.showToast(context, "这是判断题第一题");
						if (blanksQuestionsList.size()<1) {
							CustomToast.showToast(context, "填空题没有题了");
							if (choiceQuestionsList.size()<1) {
								CustomToast.showToast(context, "没有选择题了");
							}else {
								workCurrentSize=choiceQuestionsList.size()-1;
								myAdapter.setAdapter(all_Problem_Adapter1);
								onItemClick(myAdapter, null,workCurrentSize, 0);
							}
						} else {
							workCurrentSize = blanksQuestionsList.size() - 1;
							myAdapter.setAdapter(all_Problem_Adapter2);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}else {
						workCurrentSize--;
						myAdapter.setAdapter(all_Problem_Adapter3);
						onItemClick(myAdapter, null, workCurrentSize, 0);
					}
					
					break;
				case 4://简答题
					// From the first short-answer question it falls back to the last question of
					// judge, then blanks, then choice, whichever is non-empty first.
					if (workCurrentSize+1 == 1) {
						CustomToast.showToast(context, "这是简答题第一题");
						if (JudgeQuestionsList.size()<1) {
							CustomToast.showToast(context, "没有判断题了");
							if (blanksQuestionsList.size()<1) {
								CustomToast.showToast(context, "没有填空题了");
								if (choiceQuestionsList.size()<1) {
									CustomToast.showToast(context, "没有选择题了");
								}else {
									workCurrentSize=choiceQuestionsList.size()-1;
									myAdapter.setAdapter(all_Problem_Adapter1);
									onItemClick(myAdapter, null, workCurrentSize, 0);
								}
							} else {
								workCurrentSize = blanksQuestionsList.size() - 1;
								myAdapter.setAdapter(all_Problem_Adapter2);
								onItemClick(myAdapter, null, workCurrentSize, 0);
							}
						} else {
							workCurrentSize = JudgeQuestionsList.size() - 1;
							if (workCurrentSize<0) {
								CustomToast.showToast(context, "没有判断题了");
							}else {
								myAdapter.setAdapter(all_Problem_Adapter3);
								onItemClick(myAdapter, null, workCurrentSize,0);
							}
						}
					} else {
						// Steps back within the short-answer list. When the bounds check fails,
						// nothing happens.
						if (workCurrentSize <= shortAnswerQuestionsList.size() && workCurrentSize > 0) {
							workCurrentSize--;
							myAdapter.setAdapter(all_Problem_Adapter4);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}
					break;
				case 5://填空题
					// From the first blank it goes to the last choice question. Example: 4 choice
					// questions give index 3.
					if (workCurrentSize+1 == 1) {
						CustomToast.showToast(context, "这是填空题第一题");
						if (choiceQuestionsList.size()<1) {
							CustomToast.showToast(context, "没有题了");
						}else {
							workCurrentSize=choiceQuestionsList.size()-1;
							myAdapter.setAdapter(all_Problem_Adapter1);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}else {
						if (workCurrentSize  <= blanksQuestionsList.size() && workCurrentSize > 0) {
							workCurrentSize--;
							myAdapter.setAdapter(all_Problem_Adapter2);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}else {
							CustomToast.showToast(context, "已经是第一道题目了!");
						}
					}
					break;
				}
				break;
			case R.id.next_titel_btn://下一题按钮
				// doWork submits the current answer first. When it sets ispass (empty answer or
				// nothing shown), the method returns and the question stays. Forward order is
				// choice, blanks, judge, then short answer.
				doWork();
				if (ispass) {return;}
				currentWorkStyle = tempQuestionsList.get(workCurrentSize).questionType;
				switch (currentWorkStyle) {
				case 1:
					// On the last choice question it opens index 0 of the first non-empty later
					// group. Example: 4 choice questions at index 3 give 3+1 == 4, so it opens
					// blanks index 0 if blanks exist.
					if (workCurrentSize+1 == choiceQuestionsList.size()) {
						if (blanksQuestionsList.size()==0) {
							if (JudgeQuestionsList.size()==0) {
								if (shortAnswerQuestionsList.size()==0) {
									CustomToast.showToast(context, "没题了");
								}else {
									myAdapter.setAdapter(all_Problem_Adapter4);
									onItemClick(myAdapter, null,0, 0);
								}
							}else {
								myAdapter.setAdapter(all_Problem_Adapter3);
								onItemClick(myAdapter, null,0, 0);
							}
						}else {
							myAdapter.setAdapter(all_Problem_Adapter2);
							onItemClick(myAdapter, null,0, 0);
						}
					}else {
						if (workCurrentSize < choiceQuestionsList.size()) {
							workCurrentSize++;
							myAdapter.setAdapter(all_Problem_Adapter1);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}
					break;
				case 2:
					if (workCurrentSize+1 == choiceQuestionsList.size()) {
						// These assignments are replaced by onItemClick whenever a question is
						// actually shown.
						currentWorkStyle = 5;
						if (blanksQuestionsList.size()==0) {
							currentWorkStyle = 3;
							if (JudgeQuestionsList.size()==0) {
								currentWorkStyle = 4;
								if (shortAnswerQuestionsList.size()==0) {
									CustomToast.showToast(context, "没题了");
								}else {
									myAdapter.setAdapter(all_Problem_Adapter4);
									onItemClick(myAdapter, null,0, 0);
								}
							}else {
								myAdapter.setAdapter(all_Problem_Adapter3);
								onItemClick(myAdapter, null,0, 0);
							}
						}else {
							myAdapter.setAdapter(all_Problem_Adapter2);
							onItemClick(myAdapter, null,0, 0);
						}
					}else {
						workstyle.setText("一选择题");//改变上面题型名字
						if (workCurrentSize<choiceQuestionsList.size()) {
							workCurrentSize++;
							myAdapter.setAdapter(all_Problem_Adapter1);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}
					break;
				case 3:
					// Blanks and choice come before judge, so the last judge question can only go
					// on to short answer.
					if (workCurrentSize+1 == JudgeQuestionsList.size()) {
						if (shortAnswerQuestionsList.size()>0) {
							myAdapter.setAdapter(all_Problem_Adapter4);
							onItemClick(myAdapter, null, 0, 0);
						}else {
							CustomToast.showToast(context, "没有题了");
						}
					}else {
						if (workCurrentSize< JudgeQuestionsList.size()) {
							workCurrentSize++;
							myAdapter.setAdapter(all_Problem_Adapter3);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}
					break;
				case 4:
					// Short answer is the last group, so its last question ends the run with a
					// toast.
					if (workCurrentSize+1 == shortAnswerQuestionsList.size()) {
						CustomToast.showToast(context, "没有题了");
					}else {
						workstyle.setText("四简答题");//改变上面题型名字
						if (workCurrentSize < shortAnswerQuestionsList.size()) {
							workCurrentSize++;
							myAdapter.setAdapter(all_Problem_Adapter4);
							onItemClick(myAdapter, null, workCurrentSize, 0);
						}
					}
					break;
				case 5:
					// The last blank goes on to the first judge question, or the first
					// short-answer question if there are no judge questions.
					if (workCurrentSize+1 == blanksQuestionsList.size()) {
						if (JudgeQuestionsList.size()==0) {
							if (shortAnswerQuestionsList.size()==0) {
								CustomToast.showToast(context, "没有题目了...");
							}else {
								myAdapter.setAdapter(all_Problem_Adapter4);
								onItemClick(myAdapter, null,0, 0);
							}
						} else {
							myAdapter.setAdapter(all_Problem_Adapter3);
							onItemClick(myAdapter, null,0, 0);
						}
					}else {
						workCurrentSize++;
						myAdapter.setAdapter(all_Problem_Adapter2);
						onItemClick(myAdapter, null, workCurrentSize, 0);
					}
					break;
				}
				break;
			}
		}
	};

	/**
	 * 跳转界面
	 * 
	 * @param who
	 * @param currentClassType
	 * @param style
	 * @param isPush
	 */
	public void skip_myclassView(@SuppressWarnings("rawtypes") Class who,int currentClassType, int style, int isPush) {
		Intent intent = new Intent();
		intent.setClass(this, who);
		intent.putExtra("currentClassType", currentClassType);
		intent.putExtra("currentSubject", currentSubject);
		intent.putExtra("currentSubjectId", currentSubjectId);
		intent.putExtra("style", style);
		intent.putExtra("isPush", isPush);
		startActivity(intent);
		finish();//结束本页面
		overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
	}

	/**
	 * 结束答题界面
	 */
	public void endResultFinish() {
		// Sets result code 100 before finish so a caller that started this screen for a result
		// receives 100.
		Intent intent = new Intent();
		setResult(100, intent);
		finish();
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}
	/**
	 * Binds each adapter to its list and grid, with this activity as the item-click listener,
	 * before any data arrives. It then picks the first request from isPush; these calls also pass
	 * currentSubjectId, unlike the reloads in the handler. isPush 1 hides the search button.
	 * Values other than 0, 1 and 2 send nothing and leave the progress view as the layout sets it.
	 */
	public void dataInit() {
		
		all_Problem_Adapter1 = new All_Problem_Adapter(context);
		all_Problem_Adapter1.setData(choiceQuestionsList);
		xzt_gridView.setAdapter(all_Problem_Adapter1);
		xzt_gridView.setOnItemClickListener(this);
		
		all_Problem_Adapter2 = new All_Problem_Adapter(context);
		all_Problem_Adapter2.setData(blanksQuestionsList);
		tkt_gridView.setAdapter(all_Problem_Adapter2);
		tkt_gridView.setOnItemClickListener(this);

		all_Problem_Adapter3 = new All_Problem_Adapter(context);
		all_Problem_Adapter3.setData(JudgeQuestionsList);
		pdt_gridView.setAdapter(all_Problem_Adapter3);
		pdt_gridView.setOnItemClickListener(this);

		all_Problem_Adapter4 = new All_Problem_Adapter(context);
		all_Problem_Adapter4.setData(shortAnswerQuestionsList);
		jdt_gridView.setAdapter(all_Problem_Adapter4);
		jdt_gridView.setOnItemClickListener(this);

		if (isPush == 1) {//同步训练---主推
			search_view_text.setVisibility(View.GONE);
			dataprogressview.setVisibility(View.VISIBLE);
			new TeachUnfinshedQuestionDetailRequst(context, handler,sessionId).teachUnfinshedQuestionDetailRequst(callback, currentSubjectId);
		} else if (isPush == 2) {//强化训练
			search_view_text.setVisibility(View.VISIBLE);
			dataprogressview.setVisibility(View.VISIBLE);
			new TeachQuestionLisRequst(context, handler, sessionId).teachQuestionLisRequstRequst(callback, teachBaseId+ "", "0",currentSubjectId);
		} else if (isPush == 0) {//复习巩固和课前预习（没有主推）
			// 显示搜索按钮
			search_view_text.setVisibility(View.VISIBLE);
			// 数据进度条
			dataprogressview.setVisibility(View.VISIBLE);
			new TeachQuestionLisRequst(context, handler, sessionId)
					.teachQuestionLisRequstRequst(callback, teachBaseId + "", "1", currentSubjectId);
		}
	}

	/**
	 * 设置题目集合选项默认背景
	 */
	private void setCancelBg() {
		all_Problem_Adapter1.setCurrentIndex(-1);
		all_Problem_Adapter2.setCurrentIndex(-1);
		all_Problem_Adapter3.setCurrentIndex(-1);
		all_Problem_Adapter4.setCurrentIndex(-1);
	}

	/**
	 * 题目宫格item点击事件
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,long arg3) {
		setNoFocusable();//初始化答案
		setCancelBg();//底部四种题型的背景

		All_Problem_Adapter current_All_Problem_Adapter = (All_Problem_Adapter) parent.getAdapter();
		linearlayout_add_question_view.removeAllViews();//清除界面上所有的题目
		current_QuestionListModel = current_All_Problem_Adapter.getData().get(position);
		currentWorkStyle = current_QuestionListModel.questionType;
		SpannableString sp;
		switch (currentWorkStyle) {
		case 1:
			xzt_textView.performClick();
			workstyle.setText("一选择题");//改变题型名字
			tempQuestionsList = choiceQuestionsList;
			workCurrentSize = position;
			all_Problem_Adapter1.setCurrentIndex(position);//改变选中状态
			
			linearlayout_add_question_view.addView(choiceQuestionsView);//增加view到linearlayout中
			
			int listsize1 = current_QuestionListModel.questionCount;
			for (int i = 0; i < listsize1; i++) {
				listRadioButton.get(i).setVisibility(View.VISIBLE);
			}
			String content1 =current_QuestionListModel.questionTitle+"\n"+current_QuestionListModel.questionBody;
			 sp = new SpannableString(content1);
			// The 1.5 size span covers only the title. Example: title "Q1" and body "x+1=?"
			// enlarge characters 0 to 2, while the newline and body stay normal.
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
			int size1 = current_QuestionListModel.questionTitle.length();
			//设置字体
			sp.setSpan(new RelativeSizeSpan(1.5f), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title.setText(sp);
			break;
		case 2:
			workstyle.setText("一选择题");//改变题型名字
			xzt_textView.performClick();
			tempQuestionsList = choiceQuestionsList;
			workCurrentSize = position;
			all_Problem_Adapter1.setCurrentIndex(position);//改变选中状态
			
			linearlayout_add_question_view.addView(choiceQuestionsDuoView);//增加view到linearlayout中
			
			int listsize2 = current_QuestionListModel.questionCount;
			for (int i = 0; i < listsize2; i++) {
				listCheckBox.get(i).setVisibility(View.VISIBLE);
			}
			String content_duo =current_QuestionListModel.questionTitle+"\n"+current_QuestionListModel.questionBody;
			 SpannableString sp_duo = new SpannableString(content_duo);
			int size1_duo = current_QuestionListModel.questionTitle.length();
			//设置字体
			sp_duo.setSpan(new RelativeSizeSpan(1.5f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title_duo.setText(sp_duo);
			break;
		case 3:
			workstyle.setText("三判断题");//改变题型名字
			pdt_textView.performClick();
			tempQuestionsList = JudgeQuestionsList;
			workCurrentSize = position;
			all_Problem_Adapter3.setCurrentIndex(position);//改变选中状态
			
			linearlayout_add_question_view.addView(JudgeQuestionsView);//增加view到linearlayout中
			
			textView_title_Judge.setText(current_QuestionListModel.questionBody);
			break;
		case 4:
			workstyle.setText("四简答题");//改变题型名字
			jdt_textView.performClick();
			tempQuestionsList = shortAnswerQuestionsList;
			workCurrentSize = position;
			all_Problem_Adapter4.setCurrentIndex(position);//改变选中状态
			
			linearlayout_add_question_view.addView(shortAnswerQuestionsView);//增加view到linearlayout中
			
			textView_title_ShortAnswer.setText(current_QuestionListModel.questionBody);
			break;
		case 5:
			workstyle.setText("二填空题");//改变题型名字
			tkt_textView.performClick();
			tempQuestionsList = blanksQuestionsList;
			workCurrentSize = position;
			
			// Shows one row per blank. Example: questionCount 2 shows rows 1 and 2, and doWork
			// later joins just those two fields.
			int size = current_QuestionListModel.questionCount;
			for (int i = 0; i < size; i++) {
				listTableRow.get(i).setVisibility(View.VISIBLE);
			}
			all_Problem_Adapter2.setCurrentIndex(position);//改变选中状态
			
			linearlayout_add_question_view.addView(blanksQuestionsView);//增加view到linearlayout中
			
			String content_tian =current_QuestionListModel.questionTitle+"\n"+current_QuestionListModel.questionBody;
			 SpannableString sp_tian = new SpannableString(content_tian);
			int size1_tian = current_QuestionListModel.questionTitle.length();
			//设置字体
			sp_tian.setSpan(new RelativeSizeSpan(1.5f), 0, size1_tian, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title_blanks.setText(sp_tian);
			break;
		}
		Log.e("签名", workCurrentSize + "");
	}

	/**
	 * 答案解析
	 */
	public void doWork() {
	
		StringBuffer sb = new StringBuffer();
		StringBuffer sb_tian = new StringBuffer();
		
		// current_QuestionListModel is only set by onItemClick. While no question is shown (the
		// list has not arrived or came back empty), there is nothing to check, and ispass keeps
		// the next button where it is.
		if (tempQuestionsList.size() == 0) {
			ispass = true;
			return;
		}
		// A non-empty tempQuestionsList means onItemClick has run, so current_QuestionListModel is
		// set here.
		switch (current_QuestionListModel.questionType) {
		case 1://解析选择题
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
			if (radiobutton_E.isChecked()) {
				sb.append("E,");
			}
			  int sbLength = sb.toString().length();
			if (sbLength<=0) {
				CustomToast.showToast(context, "您的答案不能为空");
				ispass = true;
				return;
				}
			ispass = false;
				String newSb=sb.toString().substring(0, sbLength-1);
				String realSb = current_QuestionListModel.questionAnswer;
				if (newSb.equals(realSb)) {
					resut_text.setText(newSb+"\t"+"正确答案是："+newSb+"\t\t您真棒，答对了");
				}else {
					resut_text.setText(newSb+"\t"+"正确答案是："+realSb+"\t\t真可惜，答错了");
				}
				connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId),newSb);
			break;
		case 2://解析多选题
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
			if (checkbox_E.isChecked()) {
				sb.append("E,");
			}
			int sbLength_2 = sb.toString().length();
			if (sbLength_2<=0) {
				CustomToast.showToast(context, "您的答案不能为空");
				ispass = true;
				return;
			}
			ispass = false;
			String newSb_2=sb.toString().substring(0, sbLength_2-1);
			String realSb_2 = current_QuestionListModel.questionAnswer;
			if (newSb_2.equals(realSb_2)) {
				resut_text.setText(newSb_2+"\t"+"正确答案是："+newSb_2+"\t\t您真棒，答对了");
			}else {
				resut_text.setText(newSb_2+"\t"+"正确答案是："+realSb_2+"\t\t真可惜，答错了");
			}
			connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb_2);
			break;
		case 3://解析判断题
			ispass = false;
			// The first button gives "0" and the second gives "1". With neither checked, the
			// answer stays "" and is still compared and uploaded.
			String newSb_3=""; 	
			if (radiobutton_dui.isChecked()) {
				newSb_3="0";
			}
			if (radiobutton_cuo.isChecked()) {
				newSb_3="1";
			}
			String realSb_3 = current_QuestionListModel.questionAnswer;
			if (newSb_3.equals(realSb_3)) {
				resut_text.setText("对的\t\t\t您真棒，答对了");
			}else {
				resut_text.setText("错的\t\t\t真可惜，答错了");
			}
			connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb_3);
			break;
		case 4://简答题
			String newSb_4=editText_short_answer.getText().toString().trim();
			if (newSb_4.length()<=0) {
				CustomToast.showToast(context, "您的答案不能为空");
				ispass = true;
				return;
			}
			ispass = false;
			String realSb_4 = current_QuestionListModel.questionAnswer;
			if (newSb_4.equals(realSb_4)) {
				resut_text.setText(newSb_4+"\t"+"正确答案是："+newSb_4+"\t\t您真棒，答对了");
			}else {
				resut_text.setText(newSb_4+"\t"+"正确答案是："+realSb_4+"\t\t真可惜，答错了");
			}
			connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb_4);
			
			break;
		case 5://解析填空题
			// j counts the visible rows. isShown checks the row and its parents, so rows hidden by
			// setNoFocusable are skipped.
			int j=0;
				for (int i = 0; i < listTableRow.size(); i++) {
					TableRow tableRow = listTableRow.get(i);
					
					switch (i) {
					case 0:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText1.getText().toString().trim()+"#");
						}
						break;
					case 1:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText2.getText().toString().trim()+"#");
						}
						break;
					case 2:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText3.getText().toString().trim()+"#");
						}
						break;
					case 3:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText4.getText().toString().trim()+"#");
						}
						break;
					case 4:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText5.getText().toString().trim()+"#");
						}
						break;
					case 5:
						if (tableRow.isShown()) {
							j++;
							sb_tian.append(editText6.getText().toString().trim()+"#");
						}
						break;
					}
				}
			// 只有分隔符时说明所有空都未填写
			if (sb_tian.toString().length()==j) {
				CustomToast.showToast(context, "您的答案不能为空");
				ispass = true;
				return;
			}
			ispass = false;
			String newSb_5=sb_tian.toString().substring(0, sb_tian.toString().length()-1);
			String realSb_5 = current_QuestionListModel.questionAnswer;
			if (newSb_5.equals(realSb_5)) {
				resut_text.setText(newSb_5+"\t"+"正确答案是："+newSb_5+"\t\t您真棒，答对了");
			}else {
				resut_text.setText(newSb_5+"\t"+"正确答案是："+realSb_5+"\t\t真可惜，答错了");
			}
			Log.e("----------xx-------",newSb_5+"----------");
			connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId),newSb_5);
			break;
		}
	}
    
/**
 * Set by doWork to true when the answer was empty or no question is shown, which keeps the next
 * button on the current question.
 */
private boolean ispass=false;
	/**
	 * 答题回调函数
	 */
	private AjaxCallBack<MyAnswerFlag> callback1 = new AjaxCallBack<MyAnswerFlag>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(MyAnswerFlag t) {
			super.onSuccess(t);
			String flag = t.flag;
			if (flag != null) {
				if (flag.equals("success")) {
					is_count_top++;//一次加1
					is_count.setText(is_count_top+"");//显示到相应的控件上
					CustomToast.showToast(context, "答案提交成功!");
				}else {
					CustomToast.showToast(context, "答案提交失败!");
				}
			}else {
				CustomToast.showToast(context, "答案提交失败!");
			}
		}
	};

    /**
     * 答案解析请求
     * @param teachQuestionId
     * @param userAnswer
     */
	private void connectRequest(String teachQuestionId, String userAnswer) {
		// The session id is read again from ElteToAPP on every submit, so a session set after
		// onCreate is used.
		sessionId = ElteToAPP.getInstance().sessionId;
		new DiscussUpload_Question(sessionId,
				teachQuestionId, userAnswer, handler,current_QuestionListModel)
				.discussUploadRequst();
	}

	/**
	 * The TreeMap iterates its keys in sorted order. The sign is added only after Sign.sign has
	 * run over the other fields, so it is not part of its own input. Only the sign string is
	 * returned.
	 */
	public String getstudentTeachGuideRequstSign(String sessionId,
			String teachQuestionId, String userAnswer) {
		Map<String, String> form = new TreeMap<String, String>();
		form.put("method", "gxkt.student.teachQuestionReviewUpdate");
		form.put("appKey", "YOUR_APP_KEY");
		form.put("v", "1.0");
		form.put("sessionId", sessionId);
		form.put("messageFormat", "json");
		form.put("teachQuestionId", teachQuestionId);
		form.put("userAnswer", userAnswer);
		String sign = Sign.sign(form, "YOUR_APP_SECRET");
		form.put("sign", sign);
		
		return form.get("sign").toString();
	}

	/**
	 * 数据回调函数
	 */
	private AjaxCallBack<TeachUnfinshedQuestionDetailModel> callback = new AjaxCallBack<TeachUnfinshedQuestionDetailModel>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CustomToast.showToast(context, strMsg);
			handler.sendEmptyMessage(200);
			dataprogressview.setVisibility(View.GONE);
			 getdataFailview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(TeachUnfinshedQuestionDetailModel t) {
			super.onSuccess(t);
			List<QuestionListModel> questionList=new ArrayList<QuestionListModel>();
			try {
				questionList = t.questionList;
				// Throws when t or t.message is null. The catch sends both cases to the no-data
				// path, even when questionList is present.
				t.message.toString();
			} catch (Exception e) {
				CustomToast.showToast(context, "暂无数据");
				getdataFailview.setVisibility(View.VISIBLE);
				dataprogressview.setVisibility(View.GONE);
				return;
			}
			if (questionList != null) {
				// setData takes an ArrayList, so the list in the response must be one or this cast
				// throws outside the try.
				setData((ArrayList<QuestionListModel>) questionList);
				Log.e("--------------wo zuole ----","------------------");
				dataprogressview.setVisibility(View.GONE);
				 getdataFailview.setVisibility(View.GONE);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(200);
				CustomToast.showToast(context, "暂无数据");
				dataprogressview.setVisibility(View.GONE);
				 getdataFailview.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Clears and refills the same list objects, so the adapters and tempQuestionsList stay valid.
	 * Type codes outside 1 to 5 are dropped. Example: types [3,1,5,2,4] give choice [1,2], blanks
	 * [5], judge [3] and short answer [4]; the type 1 question is shown and the total reads "/5".
	 * An empty list shows nothing and leaves the total text unchanged.
	 */
	public void setData(ArrayList<QuestionListModel> questionList) {
		choiceQuestionsList.clear();
		JudgeQuestionsList.clear();
		shortAnswerQuestionsList.clear();
		blanksQuestionsList.clear();
		for (int i = 0; i < questionList.size(); i++) {
			int questionType = questionList.get(i).questionType;
			if (questionType == 1) {
				choiceQuestionsList.add(questionList.get(i));
			}else if (questionType == 2) {
				choiceQuestionsList.add(questionList.get(i));
			} else if (questionType == 3) {
				JudgeQuestionsList.add(questionList.get(i));
			} else if (questionType == 4) {
				shortAnswerQuestionsList.add(questionList.get(i));
			} else if (questionType == 5) {
				blanksQuestionsList.add(questionList.get(i));
			}
		}
		is_count.setText(searchQuestionCount() + "");

		all_Problem_Adapter1.setData(choiceQuestionsList);
		all_Problem_Adapter2.setData(blanksQuestionsList);
		all_Problem_Adapter3.setData(JudgeQuestionsList);
		all_Problem_Adapter4.setData(shortAnswerQuestionsList);

		// Opens index 0 of the first non-empty group in navigation order: choice, blanks, judge,
		// short answer.
		if (choiceQuestionsList.size() > 0) {
			myAdapter.setAdapter(all_Problem_Adapter1);
			onItemClick(myAdapter, null, 0, 0);
			teachername.setText("/"+questionList.size());
		} else if (blanksQuestionsList.size() > 0) {
			myAdapter.setAdapter(all_Problem_Adapter2);
			onItemClick(myAdapter, null, 0, 0);
			teachername.setText("/"+questionList.size());
		} else if (JudgeQuestionsList.size() > 0) {
			myAdapter.setAdapter(all_Problem_Adapter3);
			onItemClick(myAdapter, null, 0, 0);
			teachername.setText("/"+questionList.size());
		} else if (shortAnswerQuestionsList.size() > 0) {
			myAdapter.setAdapter(all_Problem_Adapter4);
			onItemClick(myAdapter, null, 0, 0);
			teachername.setText("/"+questionList.size());
		}
	}
	/**
	 * 拦截用户返回按钮点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backFinsih();
			return true;
		}
		return false;
	}

	/**
	 * 返回键调用结束当前activity
	 */
	public void backFinsih() {
		finish();
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}

	/**
	 * 自定义Adapter
	 */
	@SuppressWarnings("rawtypes")
	public class MyAdapter extends android.widget.AdapterView<Adapter> {
		private Adapter all_Problem_Adapter;

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public Adapter getAdapter() {
			return all_Problem_Adapter;
		}

		@Override
		public void setAdapter(Adapter adapter) {
			this.all_Problem_Adapter = adapter;
		}

		@Override
		public View getSelectedView() {
			return null;
		}

		@Override
		public void setSelection(int position) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
