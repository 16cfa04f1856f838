/*
 * Runs the in-class exercise screen. It shows a grid of exercise groups taken from the shared
 * ElteToAPP.allchildlist, and a question area that shows one question at a time from the chosen
 * group. Picking a grid item hides the grid, reads that group's question list and adds one of five
 * prebuilt question views to a single container. The previous and next buttons move an index
 * through the list, reset every input and swap in the view for the question's type. Submitting
 * reads the visible inputs into an answer string, grades it against the stored answer and sends
 * both through PkgManager, while a Handler given to the left menu maps message codes to other
 * class screens.
 */
package com.elteto.ktlx;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.galnovik.network.ConnectManage.PkgManager;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.fenzustudy.FenzuStudyActivity;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.training.QuestionListModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import msginfo.Msginfo;

/**
 * 类说明：课堂练习模块
 * 
 */
public class KtlxActivity extends BaseActivity 
{
	private Button back_next_btn;//返回按钮
	private TextView currentSubjectName;//当前的科目名字
	private RadioButton toptTitle_rb;
	private LinearLayout center_layouyt_view;
	private GridView ktlx_gridview_title;
	/**
	 * Set to this activity in getIntentInfo; viewInit and initFourQuestionType both use it, so
	 * getIntentInfo must run before them.
	 */
	Activity context;
	private LinearLayout linearlayout_add_question_view;//装载有题目的容器
	private KtlxAdapter ktlxAdapter;
	private Button next_titel_btn;//下一题
	private Button lasttitle;//上一题
	private Button result;//结束
	private RelativeLayout relative_dowork;

	//四种问题的内容
	/** 选择题View */
	View choiceQuestionsView;
	View JudgeQuestionsView;//题目类型是判断题
	View shortAnswerQuestionsView;//题目类型是简答题
	View blanksQuestionsView;//题目类型是填空题
	TextView textView_title;
	TextView textView_title_Judge;//题目类型是判断题
	TextView textView_title_ShortAnswer;//题目类型是简答题
	TextView textView_title_blanks;//题目类型是填空题
	RadioGroup radiogroup_choice_questions;//题目类型是选择题的radiogroup
	RadioButton radiobutton_A,radiobutton_B,radiobutton_C,radiobutton_D,radiobutton_E;//题目类型是选择题的radioButton
	/**
	 * Holds radio buttons A to E in that order, so index i is option i. The display code makes the
	 * first questionCount of them visible, so a single choice question can have at most five
	 * options.
	 */
	List<RadioButton> listRadioButton=new ArrayList<RadioButton>();
	/**
	 * Holds the multiple choice checkboxes in the same A to E order as listRadioButton, also
	 * capped at five by the list size.
	 */
	List<CheckBox> listCheckBox=new ArrayList<CheckBox>();
	RadioButton radiobutton_dui,radiobutton_cuo;//判断题的是否是对错的选择按钮
	EditText editText_short_answer;//简短问答题
	/**
	 * Filled by setData according to type, with single and multiple choice questions both going
	 * into this list; navigation reads listQuestionListModel instead.
	 */
	List<QuestionListModel> choiceQuestionsList;
	List<QuestionListModel> blanksQuestionsList;
	List<QuestionListModel> JudgeQuestionsList;
	List<QuestionListModel> shortAnswerQuestionsList;
	/**
	 * The question whose view is on screen. doWork, doAnswerWork and the submit handler read its
	 * type, answer and id, so it must be set by setData or a navigation step before any submit.
	 */
	private QuestionListModel current_QuestionListModel;//当前的问题
	/**
	 * Type code of the question being shown: 1 single choice, 2 multiple choice, 3 true/false, 4
	 * short answer, 5 fill in the blank, the same codes as QuestionListModel.questionType.
	 */
	private int currentWorkStyle=1;
	private ListView ktlx_listview;
	View  choiceQuestionsDuoView;
	EditText editText1,editText2,editText3,editText4,editText5,editText6;
	TableRow tableRow1,tableRow2,tableRow3,tableRow4,tableRow5,tableRow6;
	CheckBox checkbox_A,checkbox_B,checkbox_C,checkbox_D,checkbox_E;//多选题的checkbox
	/**
	 * Blank rows 1 to 6 in order. A fill-in question shows its first questionCount rows, and the
	 * answer builders read only rows that are shown.
	 */
	List<TableRow> listTableRow=new ArrayList<TableRow>();
	/**
	 * Index into listQuestionListModel of the shown question. It starts at 0, which matches the
	 * item setData shows, and the navigation handlers clamp it back into 0..size-1 after an
	 * out-of-range lookup.
	 */
	private int workCurrentSize;//当前是第几个题目
	/**
	 * Key of the first map entry of the chosen group; the submit handler splits it, so a group
	 * must have been chosen before submitting.
	 */
	String key;//用来传给后台
	/**
	 * Each element backs one grid item, and only the first entry of each map is used.
	 */
	private List<Map<String,List<QuestionListModel>>> allchildlist;
	TextView textView_title_duo;//多选题的问题标题
	private int isPush;
	private String sessionId;
	private String currentSubject;//当前科目名
	private String currentSubjectId;//当前科目的ID
	private int currentClassType;
	private int teachBaseId;
	private int style;
	private Button fenzustudy_btn;
	private Button ktResours;
	/**
	 * The chosen group's question list, looked up in allchildlist under key; both navigation
	 * handlers index into it.
	 */
	List<QuestionListModel> listQuestionListModel;//当前传过来的问题列表
	View view;
	private Button result_anwer;

	/**
	 * The call order matters. getIntentInfo sets context and currentSubject for viewInit, viewInit
	 * creates ktlxAdapter for dataInit to fill, and initFourQuestionType builds the views that
	 * setData later attaches.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.ktlx_layout,null);
		this.setContentView(view);
		getIntentInfo();
		viewInit();
		inItQuestion();
		initFourQuestionType();
		dataInit();
	}

	//得到上个界面传过来的值
	public void getIntentInfo() 
	{
		// Copies the launch extras into fields. When an extra is missing, the class type defaults
		// to 1 and teachBaseId, style and isPush default to -1; the session id comes from the
		// shared application object instead.
		context = this;
		sessionId = ElteToAPP.getInstance().sessionId;
		currentSubject=this.getIntent().getStringExtra("currentSubject");
		currentSubjectId=this.getIntent().getStringExtra("currentSubjectId");
		currentClassType=this.getIntent().getIntExtra("currentClassType", 1);
		teachBaseId=getIntent().getIntExtra("teachBaseId", -1);
		style=getIntent().getIntExtra("style", -1);
		isPush=getIntent().getIntExtra("isPush", -1);
	}

	//实例化所有view
	public void viewInit()
	{
		back_next_btn = (Button) findViewById(R.id.back_next_btn);
		back_next_btn.setOnClickListener(onClickListener);
		currentSubjectName = (TextView) findViewById(R.id.currentsubjectname);
		currentSubjectName.setText(currentSubject+"课堂");//设置当前的课堂是什么第一步
		toptTitle_rb = (RadioButton) findViewById(R.id.toptTitle_rb);
		toptTitle_rb.setText("课堂练习");
		center_layouyt_view = (LinearLayout) findViewById(R.id.center_layouyt_view);
		ktlx_gridview_title=(GridView) findViewById(R.id.ktlx_gridview_title);
		ktlx_gridview_title.setOnItemClickListener(onItemClickListener);
		relative_dowork=(RelativeLayout) findViewById(R.id.relative_dowork);
		linearlayout_add_question_view=(LinearLayout) findViewById(R.id.linearlayout_tuisong_question);
		// The adapter starts empty here; dataInit hands it the group list afterwards.
		ktlxAdapter=new KtlxAdapter(context);
		fenzustudy_btn = (Button) findViewById(R.id.fenzustduy);
		ktResours = (Button) findViewById(R.id.classsources);
		fenzustudy_btn.setOnClickListener(onClickListener);
		ktResours.setOnClickListener(onClickListener);
		// The left menu receives this activity's handler, whose message codes are handled at the
		// bottom of this class.
		new Main_leftMenu(context,view,handler,2);
		//提交任务按钮
		result_anwer=(Button) findViewById(R.id.result_anwer);
		result_anwer.setOnClickListener(onClickListener);
	}

	public void dataInit()
	{
		// Without the shared list the grid gets no adapter and shows no items, so no grid click
		// can reach onItemClick with allchildlist unset.
		if(ElteToAPP.getInstance().allchildlist!=null)
		{
			allchildlist=ElteToAPP.getInstance().allchildlist;
			ktlxAdapter.setAllchildlist(allchildlist);
			ktlx_gridview_title.setAdapter(ktlxAdapter);
		}
	}

	//初始化四种题型
	private void inItQuestion()
	{
		// These lists are created once here, and setData only ever appends to them.
		choiceQuestionsList=new ArrayList<QuestionListModel>();
		blanksQuestionsList=new ArrayList<QuestionListModel>();
		JudgeQuestionsList=new ArrayList<QuestionListModel>();
		shortAnswerQuestionsList=new ArrayList<QuestionListModel>();
	}

	/**
	 * 给参数分配数据
	 * @param questionList
	 */
	public void setData(final List<QuestionListModel> questionList)
	{
		// Sorts each question into a list by its type and skips types outside 1..5.
		// currentWorkStyle ends up holding the type of the last question, not the first.
		for(int i=0;i<questionList.size();i++)
		{
			int questionType=questionList.get(i).questionType;
			if(questionType==1)//选择
			{
				currentWorkStyle=1;
				choiceQuestionsList.add(questionList.get(i));
			}
			else if(questionType==2)//多选
			{
				currentWorkStyle=2;
				choiceQuestionsList.add(questionList.get(i));
			}
			else if(questionType==3)//判断
			{
				currentWorkStyle=3;
				JudgeQuestionsList.add(questionList.get(i));
			}
			else if(questionType==4)//简答
			{
				currentWorkStyle=4;
				shortAnswerQuestionsList.add(questionList.get(i));
			}
			else if(questionType==5)//填空
			{
				currentWorkStyle=5;
				blanksQuestionsList.add(questionList.get(i));
			}
		}

		// Shows the first question, so an empty list makes get(0) throw. The chosen view is added
		// to the container without removing earlier children.
		switch (questionList.get(0).questionType) 
		{
		case 1://选择
			current_QuestionListModel=questionList.get(0);
			linearlayout_add_question_view.addView(choiceQuestionsView);
			// This body-only text is replaced a few steps below by the styled title and body.
			textView_title.setText(current_QuestionListModel.questionBody);
			// Makes the first questionCount radio buttons visible. For example, 4 shows A to D,
			// while E keeps whatever visibility the layout or the last reset gave it.
			int size1=current_QuestionListModel.questionCount;
			for(int i=0;i<size1;i++)
			{
				listRadioButton.get(i).setVisibility(View.VISIBLE);
			}
			//问题
			String content=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
			// The text is the title, a newline, then the body. The span covers only the title, so
			// a title "Q3" of length 2 is drawn at 1.2 times size on characters 0 and 1 and the
			// body stays normal.
			SpannableString sp=new SpannableString(content);
			int size11=current_QuestionListModel.questionTitle.length();
			sp.setSpan(new RelativeSizeSpan(1.2f), 0, size11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title.setText(sp);
			break;
		case 2://多选
			current_QuestionListModel=questionList.get(0);
			// The multiple choice title lives in textView_title_duo because both choice layouts
			// use the id textView_title for their own title view.
			linearlayout_add_question_view.addView(choiceQuestionsDuoView);
			int size2=current_QuestionListModel.questionCount;
			for(int i=0;i<size2;i++)
			{
				listCheckBox.get(i).setVisibility(View.VISIBLE);
			}
			//问题
			String content_duo=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
			SpannableString sp_duo=new SpannableString(content_duo);
			int size1_duo=current_QuestionListModel.questionTitle.length();
			sp_duo.setSpan(new RelativeSizeSpan(1.2f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView_title_duo.setText(sp_duo);
			break;
		case 3://判断
			current_QuestionListModel=questionList.get(0);
			// A true/false question shows only its body; its two radio buttons keep their state
			// until setNoFocusable resets them.
			linearlayout_add_question_view.addView(JudgeQuestionsView);
			textView_title_Judge.setText(current_QuestionListModel.questionBody);
			break;
		case 4://简答
			current_QuestionListModel=questionList.get(0);
			linearlayout_add_question_view.addView(shortAnswerQuestionsView);
			textView_title_ShortAnswer.setText(current_QuestionListModel.questionBody);
			break;
		case 5://填空
			current_QuestionListModel = questionList.get(0);
			// Fill-in rows are made visible before the view is attached; only six rows exist, so
			// questionCount must not exceed 6.
			int size=current_QuestionListModel.questionCount;
			for(int i=0;i<size;i++)
			{
				listTableRow.get(i).setVisibility(View.VISIBLE);
			}
			linearlayout_add_question_view.addView(blanksQuestionsView);
			textView_title_blanks.setText(current_QuestionListModel.questionBody);
			break;
		default:break;
		}
	}

	//初始化四种题型
	private void initFourQuestionType()
	{
		// Builds the five question views once, detached from the screen, and collects their inputs
		// into index lists. The same instances are reused for every question, which is why
		// navigation resets them with setNoFocusable.
		result=(Button)findViewById(R.id.result);
		lasttitle=(Button)findViewById(R.id.lasttitle);
		next_titel_btn=(Button)findViewById(R.id.next_titel_btn);
		lasttitle.setOnClickListener(onClickListener);
		next_titel_btn.setOnClickListener(onClickListener);
		result.setOnClickListener(onClickListener);
		choiceQuestionsView=LinearLayout.inflate(context, R.layout.item_choice_questions_view, null);
		textView_title=(TextView)choiceQuestionsView.findViewById(R.id.textView_title);
		radiogroup_choice_questions=(RadioGroup)choiceQuestionsView.findViewById(R.id.radiogroup_choice_questions);
		radiobutton_A=(RadioButton)choiceQuestionsView.findViewById(R.id.radiobutton_A);
		radiobutton_B=(RadioButton)choiceQuestionsView.findViewById(R.id.radiobutton_B);
		radiobutton_C=(RadioButton)choiceQuestionsView.findViewById(R.id.radiobutton_C);
		radiobutton_D=(RadioButton)choiceQuestionsView.findViewById(R.id.radiobutton_D);
		radiobutton_E=(RadioButton)choiceQuestionsView.findViewById(R.id.radiobutton_E);
		listRadioButton.add(radiobutton_A);
		listRadioButton.add(radiobutton_B);
		listRadioButton.add(radiobutton_C);
		listRadioButton.add(radiobutton_D);
		listRadioButton.add(radiobutton_E);
		//多选题
		choiceQuestionsDuoView=LinearLayout.inflate(context, R.layout.item_check_question_duo_view, null);
		// Each inflated layout has its own textView_title, so the id is always looked up inside
		// the matching view.
		textView_title_duo=(TextView)choiceQuestionsDuoView.findViewById(R.id.textView_title);
		checkbox_A=(CheckBox)choiceQuestionsDuoView.findViewById(R.id.checkbox_A);
		checkbox_B=(CheckBox)choiceQuestionsDuoView.findViewById(R.id.checkbox_B);
		checkbox_C=(CheckBox)choiceQuestionsDuoView.findViewById(R.id.checkbox_C);
		checkbox_D=(CheckBox)choiceQuestionsDuoView.findViewById(R.id.checkbox_D);
		checkbox_E=(CheckBox)choiceQuestionsDuoView.findViewById(R.id.checkbox_E);
		listCheckBox.add(checkbox_A);
		listCheckBox.add(checkbox_B);
		listCheckBox.add(checkbox_C);
		listCheckBox.add(checkbox_D);
		listCheckBox.add(checkbox_E);

		blanksQuestionsView=LinearLayout.inflate(context, R.layout.item_blanks_questions_view, null);
		tableRow1=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow1);
		tableRow2=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow2);
		tableRow3=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow3);
		tableRow4=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow4);
		tableRow5=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow5);
		tableRow6=(TableRow)blanksQuestionsView.findViewById(R.id.tableRow6);
		listTableRow.add(tableRow1);
		listTableRow.add(tableRow2);
		listTableRow.add(tableRow3);
		listTableRow.add(tableRow4);
		listTableRow.add(tableRow5);
		listTableRow.add(tableRow6);
		// The edit texts are kept apart from their rows; doWork and doAnswerWork pair row i with
		// editText i+1.
		editText1=(EditText)blanksQuestionsView.findViewById(R.id.editText1);
		editText2=(EditText)blanksQuestionsView.findViewById(R.id.editText2);
		editText3=(EditText)blanksQuestionsView.findViewById(R.id.editText3);
		editText4=(EditText)blanksQuestionsView.findViewById(R.id.editText4);
		editText5=(EditText)blanksQuestionsView.findViewById(R.id.editText5);
		editText6=(EditText)blanksQuestionsView.findViewById(R.id.editText6);
		textView_title_blanks=(TextView)blanksQuestionsView.findViewById(R.id.textView_title);

		JudgeQuestionsView=LinearLayout.inflate(context, R.layout.item_judge_questions_view, null);
		textView_title_Judge=(TextView)JudgeQuestionsView.findViewById(R.id.textView_title);
		radiobutton_dui=(RadioButton)JudgeQuestionsView.findViewById(R.id.radiobutton_dui);
		radiobutton_cuo=(RadioButton)JudgeQuestionsView.findViewById(R.id.radiobutton_cuo);

		shortAnswerQuestionsView=LinearLayout.inflate(context, R.layout.item_short_answer_questions_view, null);
		textView_title_ShortAnswer=(TextView)shortAnswerQuestionsView.findViewById(R.id.textView_title);
		editText_short_answer=(EditText)shortAnswerQuestionsView.findViewById(R.id.editText_short_answer);
	}

	//将作业恢复到初始状态
	private void setNoFocusable()
	{
		// Resets the inputs of all five views, whichever one is shown. True/false goes back to the
		// true button checked, so an untouched true/false question answers "0".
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
		// The fixed bound 5 matches the five radio buttons and five checkboxes added in
		// initFourQuestionType. Hiding every option lets the next display step show exactly
		// questionCount of them.
		for(int i=0;i<5;i++)
		{
			listRadioButton.get(i).setVisibility(View.GONE);
		}
		for(int i=0;i<5;i++)
		{
			listCheckBox.get(i).setVisibility(View.GONE);
		}
		for(int i=0;i<listTableRow.size();i++)
		{
			listTableRow.get(i).setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{
			// Switches from the group grid to the work area.
			center_layouyt_view.setVisibility(View.GONE);
			relative_dowork.setVisibility(View.VISIBLE);
			//取第一个条目的key
			Iterator<Map.Entry<String, List<QuestionListModel>>> iterator=allchildlist.get(position).entrySet().iterator();
			Map.Entry<String, List<QuestionListModel>> entry=iterator.next();
			key=entry.getKey().toString();
			Log.e("key", key);
			// Looking the list up again by key returns the same list that the entry holds.
			listQuestionListModel=allchildlist.get(position).get(key);
			setData(listQuestionListModel);
		}
	};

	/**
	 * 跳转到另一个自定义的activity
	 * 
	 * @param who
	 *            要跳转到的activity
	 * @param which
	 *            区别上个页面，需要进行的设置
	 * @param style
	 *            区别点击谁进来的
	 */
	public void skip_myclassView(Class who, int which, int style) 
	{
		// Passes which as currentClassType along with the subject name and id, the same extras
		// getIntentInfo reads, so the target screen keeps the subject; teachBaseId and isPush are
		// not passed on.
		Intent intent = new Intent();
		intent.setClass(this, who);
		intent.putExtra("currentClassType", which);
		intent.putExtra("currentSubject", currentSubject);
		intent.putExtra("currentSubjectId", currentSubjectId);
		intent.putExtra("style", style);
		startActivity(intent);
		this.finish(); // 加上了finish（）就相当于是替换了当前的这个页面
		overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
	}

	private View.OnClickListener onClickListener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.back_next_btn:
				finish();
				overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
				break;
			case R.id.next_titel_btn:
				// Submits the current answer first through the submit case below, then moves on.
				// The submit also happens when there turns out to be no next question.
				result_anwer.performClick();
				try 
				{
					// Stepping past the end makes get throw. The catch shows a toast and clamps
					// the index to the last question: with size 3 at index 2, the index goes to 3,
					// the lookup fails, and it returns to 2 with the screen unchanged.
					workCurrentSize=workCurrentSize+1;
					currentWorkStyle=listQuestionListModel.get(workCurrentSize).questionType;
				} catch (Exception e) {
					CustomToast.showToast(context, "没题了");
					int allSize=listQuestionListModel.size();
					workCurrentSize=allSize-1;
					break;
				}
				// The reset runs only after the new index is known to be valid, so the shown
				// question keeps its inputs when there is nothing next.
				setNoFocusable();//将填过的作业恢复到初始状态
				switch (currentWorkStyle) 
				{
				case 1://选择
					// removeAllViews detaches the previous question view, which lets the same view
					// instance be added again later.
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(choiceQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					int listsize1=current_QuestionListModel.questionCount;
					for(int i=0;i<listsize1;i++)
					{
						listRadioButton.get(i).setVisibility(View.VISIBLE);
					}
					//问题
					String content=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
					SpannableString sp=new SpannableString(content);
					int size1=current_QuestionListModel.questionTitle.length();
					sp.setSpan(new RelativeSizeSpan(1.2f), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title.setText(sp);
					break;
				case 2://多选
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(choiceQuestionsDuoView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					int listsize2=current_QuestionListModel.questionCount;
					for(int i=0;i<listsize2;i++)
					{
						listCheckBox.get(i).setVisibility(View.VISIBLE);
					}
					//问题
					String content_duo=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
					SpannableString sp_duo=new SpannableString(content_duo);
					int size1_duo=current_QuestionListModel.questionTitle.length();
					sp_duo.setSpan(new RelativeSizeSpan(1.2f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title_duo.setText(sp_duo);
					break;
				case 3://判断
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(JudgeQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					textView_title_Judge.setText(current_QuestionListModel.questionBody);
					break;
				case 4://简答
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(shortAnswerQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					textView_title_ShortAnswer.setText(current_QuestionListModel.questionBody);
					break;
				case 5://填空
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(blanksQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					int size=current_QuestionListModel.questionCount;
					for(int i=0;i<size;i++)
					{
						listTableRow.get(i).setVisibility(View.VISIBLE);
					}
					textView_title_blanks.setText(current_QuestionListModel.questionBody);
					break;
				default:
					break;
				}
				break;
			case R.id.lasttitle:
				try 
				{
					// Previous does not submit. Going below 0 makes get(-1) throw, and the catch
					// puts the index back to 0 while the first question stays on screen.
					workCurrentSize=workCurrentSize-1;
					Log.e("CCCCC", workCurrentSize+"");
					currentWorkStyle=listQuestionListModel.get(workCurrentSize).questionType;
				} catch (Exception e) 
				{
					CustomToast.showToast(context, "没题了");
					workCurrentSize=0;
					break;
				}
				setNoFocusable();//将填过的作业恢复到初始状态
				switch (currentWorkStyle) 
				{
				case 1://选择
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(choiceQuestionsView);
					int listsize1=current_QuestionListModel.questionCount;
					for(int i=0;i<listsize1;i++)
					{
						listRadioButton.get(i).setVisibility(View.VISIBLE);
					}
					//问题
					String content=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
					SpannableString sp=new SpannableString(content);
					int size1=current_QuestionListModel.questionTitle.length();
					sp.setSpan(new RelativeSizeSpan(1.2f), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title.setText(sp);
					break;
				case 2://多选
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(choiceQuestionsDuoView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					int listsize2=current_QuestionListModel.questionCount;
					for(int i=0;i<listsize2;i++)
					{
						listCheckBox.get(i).setVisibility(View.VISIBLE);
					}
					//问题
					String content_duo=current_QuestionListModel.questionTitle + "\n"+ current_QuestionListModel.questionBody;
					SpannableString sp_duo=new SpannableString(content_duo);
					int size1_duo=current_QuestionListModel.questionTitle.length();
					sp_duo.setSpan(new RelativeSizeSpan(1.2f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView_title_duo.setText(sp_duo);
					break;
				case 3://判断
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(JudgeQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					textView_title_Judge.setText(current_QuestionListModel.questionBody);
					break;
				case 4://简答
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(shortAnswerQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					textView_title_ShortAnswer.setText(current_QuestionListModel.questionBody);
					break;
				case 5://填空
					linearlayout_add_question_view.removeAllViews();
					linearlayout_add_question_view.addView(blanksQuestionsView);
					current_QuestionListModel=listQuestionListModel.get(workCurrentSize);
					int size=current_QuestionListModel.questionCount;
					for(int i=0;i<size;i++)
					{
						listTableRow.get(i).setVisibility(View.VISIBLE);
					}
					textView_title_blanks.setText(current_QuestionListModel.questionBody);
					break;
				default:
					break;
				}
				break;
			case R.id.classsources:
				// The class resources button only closes this screen.
				KtlxActivity.this.finish();
				overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
				break;
			case R.id.fenzustduy:
				// Opens the group study screen with class type 2 and style -1, replacing this
				// screen.
				skip_myclassView(FenzuStudyActivity.class, 2, -1);
				break;
			case R.id.result_anwer:
				//提交作業
				Msginfo.CMsgAnswerQuestion.Builder builder=Msginfo.CMsgAnswerQuestion.newBuilder();
				// The package id is the part of key before the first ";", so "p1;x" sends "p1" and
				// a key without ";" is sent whole.
				builder.setPkgId(key.split(";")[0]);
				// doWork builds the answer text and doAnswerWork grades it. Both read the same
				// widgets, so an empty answer can show the empty-answer warning twice.
				String str=doWork();
				int isRight=doAnswerWork();
				// doWork returns null when no choice option is checked, and that is sent as an
				// empty string.
				if(str ==null)
				{
					str="";
				}
				builder.setAnswer(str);
				// isRight is 1 only on an exact match with the stored answer and 0 otherwise,
				// including when nothing was answered.
				builder.setIsright(isRight);
				builder.setQuestionId(String.valueOf(current_QuestionListModel.id));
				Msginfo.CMsgAnswerQuestion replypkg=builder.build();
				PkgManager.getInstance().SendPkg(7, replypkg);
				break;
			default:break;
			}
		}
	};

	/**
	 * 判断作业是否正确
	 * @return 1代表正确，0代表错误
	 */
	public int doAnswerWork()
	{
		// Builds the same answer string as doWork for the current type, then compares it with
		// questionAnswer by exact string equality, so the stored answer must use the same format.
		StringBuffer sb=new StringBuffer();
		int isright=0;//0错误1正确
		switch (current_QuestionListModel.questionType) 
		{
		case 1://选择
			// Each checked option adds its letter and a comma. The buttons share one group, so
			// normally one letter results, such as "C," which is trimmed to "C".
			if(radiobutton_A.isChecked())
			{
				sb.append("A"+",");
			}
			if(radiobutton_B.isChecked())
			{
				sb.append("B"+",");
			}
			if(radiobutton_C.isChecked())
			{
				sb.append("C"+",");
			}
			if(radiobutton_D.isChecked())
			{
				sb.append("D"+",");
			}
			if(radiobutton_E.isChecked())
			{
				sb.append("E"+",");
			}
			int sbLength=sb.toString().length();
			// With nothing checked, the warning is shown and isright stays 0.
			if(sbLength<=0)
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			String newSb=sb.toString().substring(0, sbLength-1);
			String realSb=current_QuestionListModel.questionAnswer;
			//作答的结果和题目的答案一致时为正确
			if(newSb.equals(realSb))
			{
				isright=1;
			}else
			{
				isright=0;
			}
			break;
		case 2://多选
			// Checkboxes are read in A to E order, so ticking C then A still gives "A,C". It
			// matches only a stored answer written as "A,C" in that order with no spaces.
			if(checkbox_A.isChecked())
			{
				sb.append("A"+",");
			}
			if(checkbox_B.isChecked())
			{
				sb.append("B"+",");
			}
			if(checkbox_C.isChecked())
			{
				sb.append("C"+",");
			}
			if(checkbox_D.isChecked())
			{
				sb.append("D"+",");
			}
			if(checkbox_E.isChecked())
			{
				sb.append("E"+",");
			}
			int sbLength_2=sb.toString().length();
			if(sbLength_2<=0)
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			String newSb_2=sb.toString().substring(0, sbLength_2-1);
			String realSb_2=current_QuestionListModel.questionAnswer;
			//作答的结果和题目的答案一致时为正确
			if(newSb_2.equals(realSb_2))
			{
				isright=1;
			}else
			{
				isright=0;
			}
			break;
		case 3://判断
			String newSb_3="";
			// "0" stands for the true button and "1" for the false one. If neither is checked the
			// result is "", which matches only an empty stored answer.
			if(radiobutton_dui.isChecked())
			{
				newSb_3="0";//"0"正确
			}
			if(radiobutton_cuo.isChecked())
			{
				newSb_3="1";//"1"错误
			}
			String realSb_3=current_QuestionListModel.questionAnswer;
			//作答的结果和题目的答案一致时为正确
			if(newSb_3.equals(realSb_3))
			{
				isright=1;
			}else
			{
				isright=0;
			}
			break;
		case 4://简答
			// Short answers are trimmed and must equal the stored answer exactly, including case
			// and inner spacing.
			String newSb_4=editText_short_answer.getText().toString().trim();
			if(newSb_4.length() < 0)
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			String realSb_4=current_QuestionListModel.questionAnswer;//服务器的答案
			//作答的结果和题目的答案一致时为正确
			if(newSb_4.equals(realSb_4))
			{
				isright=1;
			}else
			{
				isright=0;
			}
			break;
		case 5://填空
			int j=0;
			// Each shown row adds its trimmed text and "#", and j counts the shown rows. Two rows
			// holding "x" and "y" give "x#y#", which is trimmed to "x#y" for the comparison.
			for(int i=0;i<listTableRow.size();i++)
			{
				TableRow tableRow=listTableRow.get(i);
				switch (i) 
				{
				case 0:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText1.getText().toString().trim()+"#");
					}
					break;
				case 1:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText2.getText().toString().trim()+"#");
					}
					break;
				case 2:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText3.getText().toString().trim()+"#");
					}
					break;
				case 3:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText4.getText().toString().trim()+"#");
					}
					break;
				case 4:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText5.getText().toString().trim()+"#");
					}
					break;
				case 5:
					if(tableRow.isShown())
					{
						j++;
						sb.append(editText6.getText().toString().trim()+"#");
					}
					break;
				default:break;
				}
			}
			// A length equal to j means the string holds only "#" separators, so every shown blank
			// was empty, as in "##" for two rows. The warning is shown, but the comparison below
			// still runs.
			if(sb.toString().length() == j)
			{
				CustomToast.showToast(context, "您的答案不能为空");
			}
			String newSb_5=sb.toString().substring(0, sb.toString().length()-1);
			String realsb_5=current_QuestionListModel.questionAnswer;//服务器的答案
			if(newSb_5.equals(realsb_5))
			{
				isright=1;
			}else
				isright=0;
			break;
		default:
			break;
		}
		return isright;
	}
	/**
	 * 得到当前作答的结果
	 * 
	 * @return
	 */
	public String doWork() 
	{
		// Returns null for a single or multiple choice question with nothing checked and for types
		// outside 1..5; the submit handler turns null into "".
		String newSb = null;
		StringBuffer sb = new StringBuffer();
		switch (current_QuestionListModel.questionType) 
		{
		case 1:// 选择
			// The formatting matches doAnswerWork, so the text sent to the server is the same text
			// that was graded.
			if (radiobutton_A.isChecked()) 
			{
				sb.append("A" + ",");
			}
			if (radiobutton_B.isChecked()) 
			{
				sb.append("B" + ",");
			}
			if (radiobutton_C.isChecked()) 
			{
				sb.append("C" + ",");
			}
			if (radiobutton_D.isChecked()) 
			{
				sb.append("D" + ",");
			}
			if (radiobutton_E.isChecked()) 
			{
				sb.append("E" + ",");
			}
			int sbLength = sb.toString().length();
			if (sbLength <= 0) 
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			newSb = sb.toString().substring(0, sbLength - 1);
			break;
		case 2:// 多选
			if (checkbox_A.isChecked())
			{
				sb.append("A" + ",");
			}
			if (checkbox_B.isChecked()) 
			{
				sb.append("B" + ",");
			}
			if (checkbox_C.isChecked()) 
			{
				sb.append("C" + ",");
			}
			if (checkbox_D.isChecked()) 
			{
				sb.append("D" + ",");
			}
			if (checkbox_E.isChecked()) 
			{
				sb.append("E" + ",");
			}
			int sbLength_2 = sb.toString().length();
			if (sbLength_2 <= 0) 
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			newSb = sb.toString().substring(0, sbLength_2 - 1);
			break;
		case 3:// 判断
			// Because setNoFocusable checks the true button, this yields "0" unless the user
			// changes it.
			newSb = "";
			if (radiobutton_dui.isChecked()) 
			{
				newSb = "0";// "0"正确
			}
			if (radiobutton_cuo.isChecked())
			{
				newSb = "1";// "1"错误
			}
			break;
		case 4:// 简答
			newSb = editText_short_answer.getText().toString().trim();
			if (newSb.length() < 0)
			{
				CustomToast.showToast(context, "您的答案不能为空");
				break;
			}
			break;
		case 5:// 填空
			int j = 0;
			for (int i = 0; i < listTableRow.size(); i++) 
			{
				TableRow tableRow = listTableRow.get(i);
				switch (i) 
				{
				case 0:
					if (tableRow.isShown())
					{
						j++;
						sb.append(editText1.getText().toString().trim() + "#");
					}
					break;
				case 1:
					if (tableRow.isShown()) 
					{
						j++;
						sb.append(editText2.getText().toString().trim() + "#");
					}
					break;
				case 2:
					if (tableRow.isShown()) 
					{
						j++;
						sb.append(editText3.getText().toString().trim() + "#");
					}
					break;
				case 3:
					if (tableRow.isShown())
					{
						j++;
						sb.append(editText4.getText().toString().trim() + "#");
					}
					break;
				case 4:
					if (tableRow.isShown()) 
					{
						j++;
						sb.append(editText5.getText().toString().trim() + "#");
					}
					break;
				case 5:
					if (tableRow.isShown()) 
					{
						j++;
						sb.append(editText6.getText().toString().trim() + "#");
					}
					break;
				default:
					break;
				}
			}
			// Unlike doAnswerWork, an all-empty fill-in answer returns "" here instead of a string
			// of separators.
			if (sb.toString().length() == j)
			{
				CustomToast.showToast(context, "您的答案不能为空");
				newSb = "";
				break;
			}
			// Drops the final "#", so "x#y#" becomes "x#y".
			newSb = sb.toString().substring(0, sb.toString().length() - 1);
			break;
		default:
			break;
		}
		return newSb;
	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * Opens another screen without extras and without finishing this one, so going back returns
	 * here.
	 */
	public void skip_view(Class who)
	{
		Intent intent=new Intent();
		intent.setClass(KtlxActivity.this, who);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)   //按返回键关闭当前页面
	{
		// Back closes the screen with the same fade used elsewhere and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			this.finish();
			overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
			return true;
		}
		return false;
	}

	/**
	 * 处理和其他模块之间相互切换的处理事件
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Code 900 closes the screen. The other codes replace it through skip_myclassView,
			// passing class type 1 to Learning_beforeclass, 3 to ReviewConsolidationActivity, 4 to
			// DegreeAnalysisActivity and 5 to RecommendResouresActivity.
			switch (msg.what)
			{
			case 905:
				skip_myclassView(Learning_beforeclass.class, 1, -1);
				break;
			case 900:
				finish();
				break;
			case 902:
				skip_myclassView(ReviewConsolidationActivity.class, 3, -1);
				break;
			case 903:
				skip_myclassView(DegreeAnalysisActivity.class, 4, -1);
				break;
			case 904:
				skip_myclassView(RecommendResouresActivity.class, 5, -1);
				break;
			default:
				break;
			}
		}
	};
}
