/*
 * Shows a student's questions to review for one subject: the student can answer and grade each one
 * on the device, upload the answer, fetch a related practice question, or delete a question from
 * the list. On create, the activity reads its extras, binds four grids to four lists (one per
 * question type) and requests the question list; the load callback sorts the questions by type and
 * opens the first one. onItemClick is the single place that renders a question. A grid tap calls
 * it directly, while the previous and next buttons and the reply callbacks call it through the
 * MyAdapter shim after choosing a list's adapter. The shared state is the current model, the
 * current adapter, tempQuestionsList (an alias of one of the four type lists) and workCurrentSize,
 * its index there; the navigation, deletion and practice paths read and rewrite these together.
 * Navigation walks the sections in the fixed order choice, blanks, judge, short answer, and the
 * handler switches to other screens on message codes.
 */
package com.elteto.trainningconsolidate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.galnovik.network.AllInterfaces;
import com.galnovik.network.AsyncTaskConnect;
import com.galnovik.network.DiscussUpload_Question;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.classbefor.MyAnswerFlag;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.ktlx.KtlxAdapter;
import com.elteto.ktlx.KtlxModel;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.search.SearchView;
import com.elteto.training.QuestionListModel;
import com.elteto.training.TeachUnfinshedQuestionDetailModel;
import com.elteto.training.TraninigAdapter;
import com.elteto.training.TranningModel;
import com.sd.client.utils.Sign;
import com.mirezo.toolkit.net.UrlFactory;
import com.mirezo.toolkit.net.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断纠错
 */
public class ConsolidateActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, AllInterfaces {

    /**
     * Handler message code for a failed answer upload; the handler in this class has no case for
     * it, so such a message reaches its default branch and nothing happens.
     */
    public static final int UP_LOAD_DISCUSS_FAIL = 402;
    /**
     * Handler message code for a successful answer upload; the handler then recounts the answered
     * questions from the four lists and shows the total in is_count.
     */
    public static final int UP_LOAD_DISCUSS_SUCCESSFUL = 403;
    private TextView book_view_text;
    private TextView search_view_text;
    /**
     * Grid for the choice list, which holds question types 1 and 2; dataInit binds it to
     * all_Problem_Adapter1 and makes this activity its click listener.
     */
    private GridView xzt_gridView;
    /**
     * Grid for the blank-filling list (type 5), bound to all_Problem_Adapter2.
     */
    private GridView tkt_gridView;
    /**
     * Grid for the judge list (type 3), bound to all_Problem_Adapter3.
     */
    private GridView pdt_gridView;
    /**
     * Grid for the short-answer list (type 4), bound to all_Problem_Adapter4.
     */
    private GridView jdt_gridView;
    private Button back_next_btn;
    private TextView currentsubjectname;

    /**
     * Section headers for the four grids; onItemClick calls performClick on the header that
     * matches the type of the question it shows.
     */
    private TextView xzt_textView;
    private TextView tkt_textView;
    private TextView pdt_textView;
    private TextView jdt_textView;

    /**
     * Loading indicator and failure text; the list and practice callbacks hide the indicator and
     * show the failure text when a request fails.
     */
    private LinearLayout dataprogressview;
    private TextView getdataFailview;


    private List<TranningModel> xzt_data;
    private List<TranningModel> tkt_data;
    private List<TranningModel> pdt_data;
    private List<TranningModel> jdt_data;
    private List<KtlxModel> data;

    private TraninigAdapter xzt_traninigAdapter;
    private TraninigAdapter tkt_traninigAdapter;
    private TraninigAdapter pdt_traninigAdapter;
    private TraninigAdapter jdt_traninigAdapter;
    private KtlxAdapter ktlxAdapter;

    private ListView ktlx_listview;
    private LinearLayout toptitle_liner;

    private Button more_btn;

    private RadioButton toptTitle_rb;

    RadioGroup radiogroup_choice_questions;

    private LinearLayout linearlayout_add_question_view;//做题的界面
    private Button next_titel_btn;//下一题
    private Button lasttitle;//上一题
    private Button result;//作完题
    Button button1;
    Button button2;


    private TextView workstyle;
    private TextView is_count;//统计提交的题数
    private TextView resut_text;//做题完之后就显示结果
    private TextView teachername;

    /**
     * Option buttons in A to E order. Index i is shown when i is below the question's
     * questionCount, so at most five options can appear.
     */
    List<RadioButton> listRadioButton = new ArrayList<RadioButton>();
    /**
     * Multiple-choice boxes in A to E order, indexed the same way as listRadioButton.
     */
    List<CheckBox> listCheckBox = new ArrayList<CheckBox>();
    /**
     * The six blank rows in order; doWork reads the edit text of each shown row by this same index
     * and joins the texts in this order.
     */
    List<TableRow> listTableRow = new ArrayList<TableRow>();

    private LinearLayout linearlayout_add_question_view_juyifansan;//做举一反三的界面
    private Button button_back_juyifansan;//举一反三的返回按钮

    /**
     * One adapter per type list, in the order choice, blanks, judge, short answer; the navigation
     * code chooses among them by this number.
     */
    private All_Problem_Adapter all_Problem_Adapter1;
    private All_Problem_Adapter all_Problem_Adapter2;
    private All_Problem_Adapter all_Problem_Adapter3;
    private All_Problem_Adapter all_Problem_Adapter4;

    private SearchView searchView;
    /**
     * Set to this activity in getIntentInfo, which runs before any view setup that needs a
     * context.
     */
    Activity context;
    View view;
    /**
     * The five question views are inflated once and reused for every question. Each can move
     * between the main panel and the practice panel, so it must be removed from one parent before
     * it is added to the other.
     */
    View JudgeQuestionsView;
    View blanksQuestionsView;
    View choiceQuestionsDuoView;
    View shortAnswerQuestionsView;
    View choiceQuestionsView;
    CheckBox checkbox_A;
    CheckBox checkbox_B;
    CheckBox checkbox_C;
    CheckBox checkbox_D;
    CheckBox checkbox_E;
    EditText editText_short_answer;
    TextView textView_title_ShortAnswer;
    RadioButton radiobutton_dui;
    RadioButton radiobutton_cuo;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    EditText editText4;
    EditText editText5;
    EditText editText6;
    TableRow tableRow1;
    TableRow tableRow2;
    TableRow tableRow3;
    TableRow tableRow4;
    TableRow tableRow5;
    TableRow tableRow6;
    RadioButton radiobutton_A;
    RadioButton radiobutton_B;
    RadioButton radiobutton_C;
    RadioButton radiobutton_D;
    RadioButton radiobutton_E;
    TextView textView_title;
    TextView textView_title_duo;

    TextView textView_title_blanks;
    TextView textView_title_Judge;
    List<QuestionListModel> tempQuestionsList;//当前题目所属类型的题目列表
    /**
     * Type lists filled by the load callback. The same list objects live as long as the activity
     * and are cleared in place, so tempQuestionsList, which aliases one of them, keeps pointing at
     * live data.
     */
    List<QuestionListModel> choiceQuestionsList;
    List<QuestionListModel> blanksQuestionsList;
    List<QuestionListModel> JudgeQuestionsList;
    List<QuestionListModel> shortAnswerQuestionsList;

    AsyncTaskConnect connect;

    /**
     * Adapter-view shim passed as the parent to onItemClick when code, rather than a grid tap,
     * opens a question.
     */
    private MyAdapter myAdapter;

    private View line;

    /**
     * Latest progress dialog; ShowDlg replaces it on each call and HideDlg dismisses only this
     * one.
     */
    ProgressDialog mpDialog;

    //已作答的题目数量
    private int is_count_top;
    /**
     * 习题的类型
     */
    private int currentClassType;

    /**
     * 跟当前的题目种类对应
     */
    private int currentWorkStyle = 1;

    /**
     * 进入页面的style
     */
    private int style;
    /**
     * 是否是推送进入的页面
     */
    private int isPush;


    /**
     * 当前题目在所属类型列表中的下标
     */
    private int workCurrentSize;

    /**
     * Reloaded from the application singleton before each request, so a session id that changes
     * while the screen is open is picked up.
     */
    private String sessionId;
    /**
     * currentSubject titles the screen; skip_myclassView passes both values on to the next screen.
     */
    private String currentSubject, currentSubjectId;


    /**
     * Switches screens by message code. 901 opens the class screen, or the history screen when the
     * singleton's iscontentPcSuccessful is false. 905, 902, 903 and 904 open other screens, 900
     * returns a result and closes, and 1000 clears the activity stack kept by the singleton. The
     * load callbacks send 200, which reaches default and does nothing here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 901: // 我的课堂

                    if (ElteToAPP.getInstance().iscontentPcSuccessful) {
                        skip_myclassView(MyClassActivity.class, 1, -1, 0);
                    } else {
                        skip_myclassView(MyHistoryClassActivity.class, 2, -1, 0);
                    }

                    break;
                case 905:

                    skip_myclassView(Learning_beforeclass.class, 1, -1, 0);
                    break;
                case 902:
                    skip_myclassView(ReviewConsolidationActivity.class, 3, -1, 0);

                    break;
                case 903:

                    skip_myclassView(DegreeAnalysisActivity.class, 4, -1, 0);
                    break;
                case 904:

                    // The recommend screen is the only target opened with style 4; the other
                    // targets get -1.
                    skip_myclassView(RecommendResouresActivity.class, 5, 4, 0);
                    break;
                case 900:

                    endResultFinish();
                    break;
                case 1000:
                    //清除堆栈
                    ElteToAPP.getInstance().clearActivitys();
                    break;
                case UP_LOAD_DISCUSS_SUCCESSFUL://刷新已作答的题目数量
                    // Recounts from the userAnswer fields of all four lists instead of adding one,
                    // so uploading again for an already answered question does not raise the
                    // figure.
                    is_count.setText(String.valueOf(searchQuestionCount()));
                    break;
                default:
                    break;

            }
        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.training_layout, null);
        setContentView(view);
        //添加此Activity到队列，以便退出程序时finish
        ElteToAPP.getInstance().addActivity(this);
        // These calls must run in this order. getIntentInfo sets the context that viewInit's
        // MyAdapter needs, inItQuestion creates the lists that dataInit binds, and
        // initFourQuestionType finds the input views that setNoFocusable and onItemClick touch
        // once the load reply opens the first question.
        getIntentInfo();
        viewInit();
        inItQuestion();
        initFourQuestionType();
        dataInit();
    }

    //获得页面传递的数据
    public void getIntentInfo() {
        // context has to be assigned first, because viewInit and the inflation of the question
        // views use it.
        context = this;
        sessionId = ElteToAPP.getInstance().sessionId;//获得sessionId的值
        currentSubject = getIntent().getStringExtra("currentSubject");//获得传递过来的currentSubject的值
        currentSubjectId = getIntent().getStringExtra("currentSubjectId");//获得传递过来的currentSubjectId的值
        currentClassType = getIntent().getIntExtra("currentClassType", 1);//获得传递过来的currentClassType的值，默认是1
        // style decides in viewInit whether the side menu is built; both style and isPush default
        // to -1 when the extra is absent.
        style = getIntent().getIntExtra("style", -1);
        isPush = getIntent().getIntExtra("isPush", -1);
        // Overwrites the id read from the intent a few lines above, so requests use the
        // singleton's subject id whatever the intent carried; the + "" turns the number into a
        // string.
        currentSubjectId = ElteToAPP.getInstance().getSubjectId() + "";
    }

    //布局初始化
    public void viewInit() {
        // Needs context, which getIntentInfo has already set.
        myAdapter = new MyAdapter(context);
        currentsubjectname = (TextView) findViewById(R.id.currentsubjectname);
        currentsubjectname.setText(currentSubject + "课堂");//学科名称

        linearlayout_add_question_view = (LinearLayout) findViewById(R.id.linearlayout_add_question_view);
        linearlayout_add_question_view_juyifansan = (LinearLayout) findViewById(R.id.linearlayout_add_question_view_juyifansan);
        getdataFailview = (TextView) findViewById(R.id.getdataFailview);
        dataprogressview = (LinearLayout) findViewById(R.id.dataprogressview);

        is_count = (TextView) findViewById(R.id.is_count);
        ktlx_listview = (ListView) findViewById(R.id.ktlx_listview);
        xzt_gridView = (GridView) findViewById(R.id.xzt_gridView);
        tkt_gridView = (GridView) findViewById(R.id.tkt_gridView);
        pdt_gridView = (GridView) findViewById(R.id.pdt_gridView);
        jdt_gridView = (GridView) findViewById(R.id.jdt_gridView);
        // 回上一级
        back_next_btn = (Button) findViewById(R.id.back_next_btn);
        // 章节目录
        book_view_text = (TextView) findViewById(R.id.chooseSubject);
        // 搜索按钮
        search_view_text = (TextView) findViewById(R.id.searchview);
        back_next_btn.setOnClickListener(onClickListener);
        book_view_text.setOnClickListener(onClickListener);
        search_view_text.setOnClickListener(onClickListener);

        // The search and chapter entries are hidden on this screen, although their click listeners
        // stay attached.
        search_view_text.setVisibility(View.GONE);
        book_view_text.setVisibility(View.GONE);

        more_btn = (Button) findViewById(R.id.more_btn);
        more_btn.setVisibility(View.VISIBLE);

        toptTitle_rb = (RadioButton) findViewById(R.id.toptTitle_rb);
        toptTitle_rb.setText("诊断纠错");
        teachername = (TextView) findViewById(R.id.allcount);
        more_btn.setOnClickListener(onClickListener);
        // Styles 12 and 2 both build the same side menu and hand it this activity's handler, whose
        // message codes switch screens; any other style gets no menu.
        if (style == 12) {
            //初始化菜单
            new Main_leftMenu(context, view, handler, 3);
        } else if (style == 2) {
            //初始化菜单
            new Main_leftMenu(context, view, handler, 3);
        }

        workstyle = (TextView) findViewById(R.id.workstyle);

        xzt_textView = (TextView) findViewById(R.id.xzt_textView);
        tkt_textView = (TextView) findViewById(R.id.tkt_textView);
        pdt_textView = (TextView) findViewById(R.id.pdt_textView);
        jdt_textView = (TextView) findViewById(R.id.jdt_textView);
        toptitle_liner = (LinearLayout) findViewById(R.id.toptitle_liner);
        toptitle_liner.setVisibility(View.GONE);
        line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
    }

    //跳转到自己的页面
    public void skip_myclassView(Class who, int currentClassType, int style, int isPush) {
        // Starts the target screen with the class type, subject, subject id, style and push flag
        // as extras, then finishes this screen so it is replaced rather than stacked. The fade
        // transition is set after finish, so it applies to this switch.
        Intent intent = new Intent();
        intent.setClass(this, who);
        intent.putExtra("currentClassType", currentClassType);
        intent.putExtra("currentSubject", currentSubject);
        intent.putExtra("currentSubjectId", currentSubjectId);
        intent.putExtra("style", style);
        intent.putExtra("isPush", isPush);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
    }

    public void endResultFinish() {
        Intent intent = new Intent();
        // Result code 100 with an empty intent tells the caller that this screen was closed
        // through handler message 900.
        setResult(100, intent);
        finish();
        overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
    }

    private void inItQuestion() {
        // tempQuestionsList starts as its own empty list, so size checks made before any question
        // is opened return 0 instead of failing; onItemClick later points it at one of the four
        // type lists.
        tempQuestionsList = new ArrayList<QuestionListModel>();
        choiceQuestionsList = new ArrayList<QuestionListModel>();
        blanksQuestionsList = new ArrayList<QuestionListModel>();
        JudgeQuestionsList = new ArrayList<QuestionListModel>();
        shortAnswerQuestionsList = new ArrayList<QuestionListModel>();
    }

    //初始化四种类型的题目
    private void initFourQuestionType() {
        //举一反三的返回按钮
        button_back_juyifansan = (Button) findViewById(R.id.button_back_juyifansan);
        // Return button of the practice panel; it stays hidden until a practice question is shown.
        button_back_juyifansan.setOnClickListener(onClickListener);

        //完成按钮和前一题后一题的按钮
        result = (Button) findViewById(R.id.result);
        lasttitle = (Button) findViewById(R.id.lasttitle);
        next_titel_btn = (Button) findViewById(R.id.next_titel_btn);
        lasttitle.setOnClickListener(onClickListener);
        result.setOnClickListener(onClickListener);
        next_titel_btn.setOnClickListener(onClickListener);
        // resut_text shows the verdict that doWork writes; setNoFocusable clears it whenever a
        // question is shown.
        resut_text = (TextView) findViewById(R.id.resut_text);

        //第一种选择题
        choiceQuestionsView = View.inflate(context, R.layout.item_choice_questions_view, null);
        textView_title = (TextView) choiceQuestionsView.findViewById(R.id.textView_title);
        radiogroup_choice_questions = (RadioGroup) choiceQuestionsView.findViewById(R.id.radiogroup_choice_questions);
        // The listener is empty; the chosen option is read from isChecked only when doWork runs.
        radiogroup_choice_questions.setOnCheckedChangeListener(this);

        radiobutton_A = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_A);
        radiobutton_B = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_B);
        radiobutton_C = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_C);
        radiobutton_D = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_D);
        radiobutton_E = (RadioButton) choiceQuestionsView.findViewById(R.id.radiobutton_E);
        // Added in A to E order, which matches the letters doWork appends, so index i in the list
        // means option letter i.
        listRadioButton.add(radiobutton_A);
        listRadioButton.add(radiobutton_B);
        listRadioButton.add(radiobutton_C);
        listRadioButton.add(radiobutton_D);
        listRadioButton.add(radiobutton_E);


        //第一种选择题（多项）
        choiceQuestionsDuoView = View.inflate(context, R.layout.item_check_question_duo_view, null);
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


        //第二种填空题
        blanksQuestionsView = View.inflate(context, R.layout.item_blanks_questions_view, null);

        tableRow1 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow1);
        tableRow2 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow2);
        tableRow3 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow3);
        tableRow4 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow4);
        tableRow5 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow5);
        tableRow6 = (TableRow) blanksQuestionsView.findViewById(R.id.tableRow6);
        // Row order here is the order in which doWork joins the blanks with "#".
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
        textView_title_blanks = (TextView) blanksQuestionsView.findViewById(R.id.textView_title);

        //第三种判断题
        JudgeQuestionsView = View.inflate(context, R.layout.item_judge_questions_view, null);
        textView_title_Judge = (TextView) JudgeQuestionsView.findViewById(R.id.textView_title);
        // The judge view has two buttons: in doWork, radiobutton_dui yields the answer "0" and
        // radiobutton_cuo yields "1".
        radiobutton_dui = (RadioButton) JudgeQuestionsView.findViewById(R.id.radiobutton_dui);
        radiobutton_cuo = (RadioButton) JudgeQuestionsView.findViewById(R.id.radiobutton_cuo);

        //第四种简答
        shortAnswerQuestionsView = View.inflate(context, R.layout.item_short_answer_questions_view, null);
        textView_title_ShortAnswer = (TextView) shortAnswerQuestionsView.findViewById(R.id.textView_title);
        // The trimmed text of this box is the short answer that doWork grades and uploads.
        editText_short_answer = (EditText) shortAnswerQuestionsView.findViewById(R.id.editText_short_answer);


    }

    /**
     * Resets every input in the five shared views before a question is shown. It clears the
     * verdict, unchecks all options, empties the blanks, and hides all options and rows so the
     * caller can show only questionCount of them. The judge pair is reset with radiobutton_dui
     * checked, so an untouched judge question submits "0".
     */
    private void setNoFocusable() {
        resut_text.setText("");

        int i;
        radiobutton_dui.setChecked(true);
        radiobutton_cuo.setChecked(false);
        // clearCheck resets the group's checked id; the calls after it uncheck each single-choice
        // button directly as well.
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
        //初始化选择选项
        for (i = 0; i < 5; i++) {
            // There are five option slots in each choice view and six rows in the blank view; the
            // counts here must match the sizes of the lists filled in initFourQuestionType.
            listRadioButton.get(i).setVisibility(View.GONE);
        }
        //初始化多选选项
        for (i = 0; i < 5; i++) {
            listCheckBox.get(i).setVisibility(View.GONE);
        }
        //初始化表格
        for (i = 0; i < listTableRow.size(); i++) {
            listTableRow.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each type list in its own adapter, binds it to its grid and makes this activity the
     * click listener of every grid. It then requests the question list for the subject; the reply
     * arrives in callback, which fills the lists and opens the first question.
     */
    public void dataInit() {
        all_Problem_Adapter1 = new All_Problem_Adapter(context);
        xzt_data = new ArrayList<TranningModel>();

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

        // The lists are still empty at this point; the grids fill only after callback calls
        // setData on the adapters.
        new TeachErrorQuestionDetailRequst(context, handler, sessionId).teachteachErrorQuestionDetailRequst(callback, currentSubjectId);
    }

    /**
     * Renders the question at position in the adapter of parent. parent is a grid when the user
     * taps, or myAdapter when code opens a question; in that case getAdapter returns the
     * current_All_Problem_Adapter set just before the call. The method attaches the shared view
     * for the question's type and shows its first questionCount options or rows. It also points
     * the current model, adapter, tempQuestionsList and workCurrentSize at this question.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reset happens before anything is shown, which also clears the verdict that doWork
        // may have just written when a move follows a submission.
        setNoFocusable();
        more_btn.setVisibility(View.VISIBLE);

        // Leaving practice mode: the return button is hidden and the previous and next buttons
        // come back.
        button_back_juyifansan.setVisibility(View.GONE);
        next_titel_btn.setVisibility(View.VISIBLE);
        lasttitle.setVisibility(View.VISIBLE);
        // Emptying the practice panel frees a shared question view that may still be attached
        // there; the addView calls below would throw if that view still had a parent.
        linearlayout_add_question_view_juyifansan.removeAllViews();
        linearlayout_add_question_view_juyifansan.setVisibility(View.GONE);

        linearlayout_add_question_view.setVisibility(View.VISIBLE);
        // Clears the highlight on all four grids, so only the one set in the switch below is
        // marked.
        setCancelBg();
        // When the parent is a grid, this stores the grid's adapter as current; through the shim,
        // it just reads back the adapter that was already stored.
        current_All_Problem_Adapter = (All_Problem_Adapter) parent.getAdapter();
        linearlayout_add_question_view.removeAllViews();
        current_QuestionListModel = current_All_Problem_Adapter.getData().get(position);
        int i = 0;
        int questionType = current_QuestionListModel.questionType;
        // Kept equal to the type of the shown question.
        currentWorkStyle = questionType;
        Log.e("DDDDDDD", "FFFFF");
        switch (questionType) {
            case 1://一选择题

                // performClick acts like a tap on the section header, so any click listener on
                // that header runs as if the user had chosen the section.
                xzt_textView.performClick();
                workstyle.setText("一选择题");
                // tempQuestionsList now aliases the choice list itself, so removing an item from
                // it also removes it from choiceQuestionsList. Types 1 and 2 share this list and
                // this index.
                tempQuestionsList = choiceQuestionsList;
                workCurrentSize = position;

                all_Problem_Adapter1.setCurrentIndex(position);
                linearlayout_add_question_view.addView(choiceQuestionsView);
                // questionCount must be at most 5 here, because only five option buttons exist.
                int listsize1 = current_QuestionListModel.questionCount;

                for (i = 0; i < listsize1; i++) {
                    listRadioButton.get(i).setVisibility(View.VISIBLE);
                }

                // Title and body on two lines, with only the title enlarged. For example, the
                // title "Q1" has length 2, so the span covers characters 0 to 2 of "Q1\nbody" at
                // 1.5 times the size.
                String content = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
                SpannableString sp = new SpannableString(content);
                int size1 = current_QuestionListModel.questionTitle.length();
                sp.setSpan(new RelativeSizeSpan(1.5f), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView_title.setText(sp);

                break;
            case 2://一选择题（多项）

                workstyle.setText("一选择题");

                xzt_textView.performClick();
                tempQuestionsList = choiceQuestionsList;
                workCurrentSize = position;
                all_Problem_Adapter1.setCurrentIndex(position);
                linearlayout_add_question_view.addView(choiceQuestionsDuoView);
                int listsize2 = current_QuestionListModel.questionCount;

                for (i = 0; i < listsize2; i++) {
                    listCheckBox.get(i).setVisibility(View.VISIBLE);
                }

                String content_duo = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
                SpannableString sp_duo = new SpannableString(content_duo);
                int size1_duo = current_QuestionListModel.questionTitle.length();
                sp_duo.setSpan(new RelativeSizeSpan(1.5f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView_title_duo.setText(sp_duo);

                break;

            case 5://二填空题

                workstyle.setText("二填空题");
                tkt_textView.performClick();
                tempQuestionsList = blanksQuestionsList;
                workCurrentSize = position;
                // Only six blank rows exist, so questionCount must not exceed 6.
                int size = current_QuestionListModel.questionCount;

                for (i = 0; i < size; i++) {
                    listTableRow.get(i).setVisibility(View.VISIBLE);
                }
                all_Problem_Adapter2.setCurrentIndex(position);
                linearlayout_add_question_view.addView(blanksQuestionsView);

                String content_tian = current_QuestionListModel.questionTitle + "\n" + current_QuestionListModel.questionBody;
                SpannableString sp_tian = new SpannableString(content_tian);
                int size1_tian = current_QuestionListModel.questionTitle.length();
                sp_tian.setSpan(new RelativeSizeSpan(1.5f), 0, size1_tian, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView_title_blanks.setText(sp_tian);
                break;
            case 3://三判断题
                workstyle.setText("三判断题");
                pdt_textView.performClick();
                tempQuestionsList = JudgeQuestionsList;
                workCurrentSize = position;
                all_Problem_Adapter3.setCurrentIndex(position);
                linearlayout_add_question_view.addView(JudgeQuestionsView);

                // Judge and short-answer questions show only the body, without the title.
                textView_title_Judge.setText(current_QuestionListModel.questionBody);
                break;
            case 4://四简答题
                workstyle.setText("四简答题");
                jdt_textView.performClick();
                tempQuestionsList = shortAnswerQuestionsList;
                workCurrentSize = position;

                all_Problem_Adapter4.setCurrentIndex(position);
                linearlayout_add_question_view.addView(shortAnswerQuestionsView);

                textView_title_ShortAnswer.setText(current_QuestionListModel.questionBody);
                break;

            default:
                break;
        }

        Log.e("签名", workCurrentSize + "");

    }

    /**
     * -1 marks no item in a grid; onItemClick then highlights the one question it opens.
     */
    private void setCancelBg() {
        all_Problem_Adapter1.setCurrentIndex(-1);
        all_Problem_Adapter2.setCurrentIndex(-1);
        all_Problem_Adapter3.setCurrentIndex(-1);
        all_Problem_Adapter4.setCurrentIndex(-1);
    }

    /**
     * One listener serves every button on the screen and in the popup, and dispatches on the view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // SearchView is built once, with the session and subject, and reused on later
                // taps.
                case R.id.searchview://搜索
                    if (searchView == null) {
                        searchView = new SearchView(context, handler, sessionId, currentSubjectId, "1");
                        searchView.showSearchView();
                    } else {
                        searchView.showSearchView();
                    }

                    break;
                case R.id.back_next_btn:
                    finish();
                    overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);

                    break;

                case R.id.result://完成-直接提交
                    // Grades and uploads the shown question. Any exception, for example from a
                    // null current model, shows a toast instead of ending the screen.
                    try {
                        if (tempQuestionsList.size() <= 0) {
                            CustomToast.showToast(context, "无法答案");
                        } else {
                            doWork(current_QuestionListModel);
                        }
                    } catch (Exception mE) {
                        CustomToast.showToast(context, "无数据");
                    }
                    break;
                // Moves back one question. Within a section the index drops by one. From the first
                // question of a section it goes to the last question of the nearest earlier
                // section that has questions, in the order choice, blanks, judge, short answer.
                // For example, with 3 choice and 2 blank questions, going back from blank 0 shows
                // choice index 2.
                case R.id.lasttitle:
                    if (tempQuestionsList != null && tempQuestionsList.size() > 0) {
                        // The type is read from the list entry at the current index, so it matches
                        // the question actually shown.
                        currentWorkStyle = tempQuestionsList.get(workCurrentSize).questionType;
                        switch (currentWorkStyle) {
                            case 1://一选择

                                workstyle.setText("一选择题");
                                // Index 0 is the first choice question, and no section comes
                                // before choice, so only a toast is shown.
                                if (workCurrentSize <= choiceQuestionsList.size() && workCurrentSize > 0) {
                                    workCurrentSize = workCurrentSize - 1;
                                    myAdapter.setAdapter(all_Problem_Adapter1);
                                    onItemClick(myAdapter, null, workCurrentSize, 0);
                                } else {
                                    CustomToast.showToast(context, "已经是第一道题目了!");
                                }
                                break;
                            case 2://一选择（多项）

                                workstyle.setText("一选择题");
                                if (workCurrentSize <= choiceQuestionsList.size() && workCurrentSize > 0) {
                                    workCurrentSize = workCurrentSize - 1;
                                    myAdapter.setAdapter(all_Problem_Adapter1);
                                    onItemClick(myAdapter, null, workCurrentSize, 0);
                                } else {
                                    CustomToast.showToast(context, "已经是第一道题目了!");
                                }
                                break;

                            case 3://三判断

                                // workCurrentSize + 1 equal to 1 means the first judge question;
                                // the previous section is blanks, or choice when blanks is empty.
                                if ((workCurrentSize + 1) == 1) {
                                    if (blanksQuestionsList.size() < 1) {
                                        CustomToast.showToast(context, "填空题没有题了");
                                        if (choiceQuestionsList.size() < 1) {
                                            CustomToast.showToast(context, "没有选择题了");
                                        } else {
                                            workCurrentSize = choiceQuestionsList.size() - 1;
                                            myAdapter.setAdapter(all_Problem_Adapter1);
                                            onItemClick(myAdapter, null, workCurrentSize, 0);
                                        }
                                    } else {
                                        workCurrentSize = blanksQuestionsList.size() - 1;
                                        myAdapter.setAdapter(all_Problem_Adapter2);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                } else {
                                    workCurrentSize = workCurrentSize - 1;
                                    myAdapter.setAdapter(all_Problem_Adapter3);
                                    onItemClick(myAdapter, null, workCurrentSize, 0);
                                }
                                break;

                            case 4://四简答
                                // From the first short-answer question, the code falls back
                                // through judge, blanks and choice and shows the last question of
                                // the first one that is not empty.
                                if ((workCurrentSize + 1) == 1) {

                                    if (JudgeQuestionsList.size() < 1) {
                                        CustomToast.showToast(context, "没有判断题了");
                                        if (blanksQuestionsList.size() < 1) {
                                            CustomToast.showToast(context, "没有填空题了");
                                            if (choiceQuestionsList.size() < 1) {
                                                CustomToast.showToast(context, "没有选择题了");
                                            } else {
                                                workCurrentSize = choiceQuestionsList.size() - 1;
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
                                        if (workCurrentSize < 0) {
                                            CustomToast.showToast(context, "没有判断题了");
                                        } else {
                                            myAdapter.setAdapter(all_Problem_Adapter3);
                                            onItemClick(myAdapter, null, workCurrentSize, 0);
                                        }
                                    }

                                } else {
                                    if (workCurrentSize <= shortAnswerQuestionsList.size() && workCurrentSize > 0) {
                                        workCurrentSize = workCurrentSize - 1;
                                        myAdapter.setAdapter(all_Problem_Adapter4);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                }
                                break;
                            case 5://填空
                                // From the first blank, the previous section is choice, and its
                                // last question is shown.
                                if ((workCurrentSize + 1) == 1) {

                                    if (choiceQuestionsList.size() < 1) {
                                        CustomToast.showToast(context, "没有题了");
                                    } else {
                                        workCurrentSize = choiceQuestionsList.size() - 1;
                                        myAdapter.setAdapter(all_Problem_Adapter1);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                    //上一道题
                                } else {
                                    if (workCurrentSize <= blanksQuestionsList.size() && workCurrentSize > 0) {
                                        workCurrentSize = workCurrentSize - 1;
                                        myAdapter.setAdapter(all_Problem_Adapter2);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    } else {
                                        CustomToast.showToast(context, "已经是第一道题目了!");
                                    }
                                }

                                break;
                            default:
                                break;
                        }
                    } else {
                        CustomToast.showToast(context, "暂无题目!");
                    }
                    break;
                case R.id.more_btn:
                    popowindow();
                    break;

                // Before moving on, the current answer is submitted unless isNext is set or no
                // question is shown. A rejected (empty) answer leaves the user on the same question.
                case R.id.next_titel_btn:
                    // The answer is graded and uploaded before the move. The move then clears the
                    // verdict text through setNoFocusable, so the verdict stays visible only when
                    // no further question opens.
                    if (!isNext && tempQuestionsList.size() > 0) {
                        doWork(current_QuestionListModel);
                        if (ispass) {
                            return;
                        }
                    }

                    //下一道题
                    if (tempQuestionsList != null && tempQuestionsList.size() > 0) {

                        // If workCurrentSize is past the end, as can happen after a deletion, the
                        // type of the list's first question is used instead.
                        try {
                            currentWorkStyle = tempQuestionsList.get(workCurrentSize).questionType;
                        } catch (Exception me) {
                            currentWorkStyle = tempQuestionsList.get(0).questionType;
                        }
                        // Moves forward. Within a section the index grows by one; after the last
                        // question of a section, the first question of the next non-empty section
                        // opens, in the order choice, blanks, judge, short answer. For example,
                        // with 2 choice and 0 blank questions at choice index 1: 1+1 equals 2 and
                        // blanks is empty, so judge question 0 opens if there is one. At the very
                        // end only a toast is shown.
                        switch (currentWorkStyle) {
                            case 1://一选择

                                if ((workCurrentSize + 1) == choiceQuestionsList.size()) {
                                    if (blanksQuestionsList.size() == 0) {
                                        if (JudgeQuestionsList.size() == 0) {
                                            if (shortAnswerQuestionsList.size() == 0) {
                                                CustomToast.showToast(context, "没题了");
                                            } else {
                                                myAdapter.setAdapter(all_Problem_Adapter4);
                                                onItemClick(myAdapter, null, 0, 0);
                                            }
                                        } else {
                                            myAdapter.setAdapter(all_Problem_Adapter3);
                                            onItemClick(myAdapter, null, 0, 0);
                                        }
                                    } else {
                                        myAdapter.setAdapter(all_Problem_Adapter2);
                                        onItemClick(myAdapter, null, 0, 0);
                                    }
                                } else {
                                    if (workCurrentSize < choiceQuestionsList.size()) {
                                        workCurrentSize = workCurrentSize + 1;
                                        myAdapter.setAdapter(all_Problem_Adapter1);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                }
                                break;

                            case 2://一选择（多项）

                                if ((workCurrentSize + 1) == choiceQuestionsList.size()) {
                                    currentWorkStyle = 5;
                                    if (blanksQuestionsList.size() == 0) {
                                        currentWorkStyle = 3;
                                        if (JudgeQuestionsList.size() == 0) {
                                            currentWorkStyle = 4;
                                            if (shortAnswerQuestionsList.size() == 0) {
                                                CustomToast.showToast(context, "没题了");
                                            } else {
                                                myAdapter.setAdapter(all_Problem_Adapter4);
                                                onItemClick(myAdapter, null, 0, 0);
                                            }
                                        } else {
                                            myAdapter.setAdapter(all_Problem_Adapter3);
                                            onItemClick(myAdapter, null, 0, 0);
                                        }
                                    } else {
                                        myAdapter.setAdapter(all_Problem_Adapter2);
                                        onItemClick(myAdapter, null, 0, 0);
                                    }
                                } else {
                                    workstyle.setText("一选择题");
                                    if (workCurrentSize < choiceQuestionsList.size()) {
                                        workCurrentSize = workCurrentSize + 1;
                                        myAdapter.setAdapter(all_Problem_Adapter1);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                }
                                break;
                            case 5://填空
                                // The last blank is reached; the next section is judge, then short
                                // answer.
                                if ((workCurrentSize + 1) == blanksQuestionsList.size()) {
                                    if (JudgeQuestionsList.size() == 0) {
                                        if (shortAnswerQuestionsList.size() == 0) {
                                            CustomToast.showToast(context, "没有题目了...");
                                        } else {
                                            myAdapter.setAdapter(all_Problem_Adapter4);
                                            onItemClick(myAdapter, null, 0, 0);
                                        }
                                    } else {
                                        myAdapter.setAdapter(all_Problem_Adapter3);
                                        onItemClick(myAdapter, null, 0, 0);
                                    }
                                } else {
                                    workCurrentSize = workCurrentSize + 1;
                                    myAdapter.setAdapter(all_Problem_Adapter2);
                                    onItemClick(myAdapter, null, workCurrentSize, 0);
                                }
                                break;
                            case 3://三判断
                                if ((workCurrentSize + 1) == JudgeQuestionsList.size()) {
                                    if (shortAnswerQuestionsList.size() > 0) {
                                        myAdapter.setAdapter(all_Problem_Adapter4);
                                        onItemClick(myAdapter, null, 0, 0);
                                    } else {
                                        CustomToast.showToast(context, "没有题了");
                                    }
                                } else {
                                    if (workCurrentSize < JudgeQuestionsList.size()) {
                                        workCurrentSize = workCurrentSize + 1;
                                        myAdapter.setAdapter(all_Problem_Adapter3);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                }
                                break;
                            case 4://四简答
                                // Short answer is the last section, so nothing more opens after
                                // its last question.
                                if ((workCurrentSize + 1) == shortAnswerQuestionsList.size()) {
                                    CustomToast.showToast(context, "没有题了");
                                } else {
                                    workstyle.setText("四简答题");
                                    if (workCurrentSize < shortAnswerQuestionsList.size()) {
                                        workCurrentSize = workCurrentSize + 1;
                                        myAdapter.setAdapter(all_Problem_Adapter4);
                                        onItemClick(myAdapter, null, workCurrentSize, 0);
                                    }
                                }
                                break;
                        }
                    } else {
                        CustomToast.showToast(context, "暂无题目!");
                    }
                    break;
                // Fetches a related practice question for the shown one. The request sends the
                // question's id, not its teachQuestionId.
                case R.id.button1://举一反三
                    try {
                        if (workCurrentSize == -5) {
                            CustomToast.showToast(context, "请先选择题目");
                        } else {
                            if (tempQuestionsList.size() <= 0) {
                                CustomToast.showToast(context, "无法举一反三");
                            } else {
                                connectJuYiFanSanRequest(String.valueOf(current_QuestionListModel.id));
                            }
                        }
                    } catch (Exception mE) {
                        CustomToast.showToast(context, "无数据");
                    }
                    break;
                // Asks the server to delete the shown question, identified by teachQuestionId; the
                // list changes only in callback2, when the reply arrives.
                case R.id.button2://删除当前题目
                    try {
                        if (workCurrentSize == -5) {
                            CustomToast.showToast(context, "请先选择题目");
                        } else {
                            if (tempQuestionsList.size() <= 0) {
                                CustomToast.showToast(context, "无法删除");
                            } else {
                                connectRomoveRequest(String.valueOf(current_QuestionListModel.teachQuestionId));
                            }
                        }
                    } catch (Exception mE) {
                        CustomToast.showToast(context, "无数据");
                    }
                    break;
                case R.id.back://尚未实现
                    CustomToast.showToast(context, "这个开发中");
                    break;
                case R.id.button_back_juyifansan://从【举一反三】返回到做题界面
                    button_back_juyifansan.setVisibility(View.GONE);
                    next_titel_btn.setVisibility(View.VISIBLE);
                    lasttitle.setVisibility(View.VISIBLE);
                    linearlayout_add_question_view_juyifansan.removeAllViews();
                    linearlayout_add_question_view_juyifansan.setVisibility(View.GONE);
                    linearlayout_add_question_view.setVisibility(View.VISIBLE);
                    // Restores the adapter and index from before the practice question was shown.
                    // onItemClick then reloads the model from the list, replacing the practice
                    // question that callback_JuYiFanSan had made current.
                    myAdapter.setAdapter(current_All_Problem_Adapter);
                    onItemClick(myAdapter, null, workCurrentSize, 0);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Dismisses the newest dialog; does nothing if no dialog was ever shown.
     */
    private void HideDlg() {
        if (mpDialog != null)
            mpDialog.dismiss();
    }

    private void ShowDlg() {
        // A new dialog is built on every call and the field keeps only the newest, so each ShowDlg
        // needs a matching HideDlg before the next ShowDlg.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setTitle("提示");
        mpDialog.setMessage("正在加载中");
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(true);
        mpDialog.show();
    }

    /**
     * Reply to the delete request. On success it sets the singleton's studentIsLookSourceSucces to
     * "yes", removes the current model from tempQuestionsList and opens a neighbouring question.
     */
    private AjaxCallBack<MyAnswerFlag> callback2 = new AjaxCallBack<MyAnswerFlag>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            HideDlg();
            // On failure the question stays in its list and on screen; only the dialog closes and
            // the flag becomes "no".
            ElteToAPP.getInstance().studentIsLookSourceSucces = "no";
        }

        @Override
        public void onSuccess(MyAnswerFlag t) {
            super.onSuccess(t);
            String flag = t.flag;
            ElteToAPP.getInstance().studentIsLookSourceSucces = "yes";
            // tempQuestionsList aliases one of the four type lists, so this removes the question
            // from that list and from its grid; all four adapters are told to redraw.
            tempQuestionsList.remove(current_QuestionListModel);
            all_Problem_Adapter1.notifyDataSetChanged();
            all_Problem_Adapter2.notifyDataSetChanged();
            all_Problem_Adapter3.notifyDataSetChanged();
            all_Problem_Adapter4.notifyDataSetChanged();


            // allSize is the number of questions left. 0 means every question was deleted, so the
            // navigation buttons are hidden and nothing is opened.
            int allSize = choiceQuestionsList.size() + blanksQuestionsList.size() + JudgeQuestionsList.size() + shortAnswerQuestionsList.size();
            linearlayout_add_question_view.removeAllViews();
            if (allSize == 0) {
                linearlayout_add_question_view.removeAllViews();
                CustomToast.showToast(context, "题目被你删完了");
                next_titel_btn.setVisibility(View.GONE);
                lasttitle.setVisibility(View.GONE);
                HideDlg();
                return;
            }
            // The shown list is empty now, so there is no next item in it: the first question of
            // the first list that still has one is shown, in the order the screen opens with.
            if (tempQuestionsList.size() == 0) {
                // The first non-empty list in screen order is picked. allSize is non-zero here, so
                // the final else branch always has questions.
                if (choiceQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter1);
                } else if (blanksQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter2);
                } else if (JudgeQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter3);
                } else {
                    myAdapter.setAdapter(all_Problem_Adapter4);
                }
                onItemClick(myAdapter, null, 0, 0);
                HideDlg();
                return;
            }
            // The index is moved back one, because the next-button code below adds one; that way
            // the question that followed the deleted one is shown. For example, with 4 questions,
            // deleting index 2 leaves 3, the index becomes 1, and next opens index 2, the former
            // index 3. Deleting index 3 of 4 gives 2, and 2+1 equals the size, so the next section
            // opens. Deleting index 0 gives -1: the type lookup falls back to entry 0 and index 0
            // opens.
            if (workCurrentSize > tempQuestionsList.size()) {
                workCurrentSize = tempQuestionsList.size() - 1;
                Log.e("XXXXXX", "AAAA " + workCurrentSize);
            } else {
                workCurrentSize = workCurrentSize - 1;
                Log.e("XXXXXX", "BBBB " + workCurrentSize);
            }
            // 跳到下一题，不提交当前答案
            isNext = true;
            // performClick runs the listener at once on this thread, so isNext is true for this
            // one call only and is reset straight after.
            next_titel_btn.performClick();
            isNext = false;
            HideDlg();
        }
    };
    /**
     * When true, the next button moves on without grading or uploading; it is set only around the
     * performClick in callback2.
     */
    boolean isNext = false;

    /**
     * Builds the delete URL with the session, the teachQuestionId and their signature, then
     * fetches it as JSON into callback2; the dialog stays up until callback2 hides it.
     */
    private void connectRomoveRequest(String teachQuestionId) {
        sessionId = ElteToAPP.getInstance().sessionId;
        ShowDlg();
        // The signature is computed over the same session id and teachQuestionId that the URL
        // carries; the reply is parsed as MyAnswerFlag.
        String url = UrlFactory.GetUrl("1", "appKey=YOUR_APP_KEY",
                "method=gxkt.student.teachQuestionReviewDelete", "sessionId", sessionId,
                "teachQuestionId", teachQuestionId, "sign", getRemoveRequstSign(sessionId, teachQuestionId));
        ElteToAPP.getInstance().jsonHttp.getJson(url, MyAnswerFlag.class, callback2);
    }

    /**
     * A TreeMap keeps its keys sorted, so Sign.sign sees the parameters in the same order on every
     * call. The signature covers the method, app key, version, session, message format and
     * teachQuestionId; it is put in the map and read back as the result.
     */
    public String getRemoveRequstSign(String sessionId, String teachQuestionId) {
        Map<String, String> form = new TreeMap<String, String>();
        form.put("method", "gxkt.student.teachQuestionReviewDelete");
        form.put("appKey", "YOUR_APP_KEY");
        form.put("v", "1.0");
        form.put("sessionId", sessionId);
        form.put("messageFormat", "json");
        form.put("teachQuestionId", teachQuestionId);

        String sign = Sign.sign(form, "YOUR_SIGN_SECRET");
        form.put("sign", sign);
        return form.get("sign").toString();
    }

    /**
     * Set by doWork: true when the last answer was empty and was not submitted, which makes the
     * next button stay on the question. The judge case always sets it to false.
     */
    private boolean ispass = false;

    /**
     * Reads the answer from the inputs for the question type and rejects an empty one with a
     * toast, setting ispass. Otherwise it compares the answer with questionAnswer as an exact
     * string, writes the verdict into resut_text and uploads the answer through connectRequest.
     * Types outside 1 to 5 do nothing and leave ispass unchanged.
     */
    public void doWork(QuestionListModel current_QuestionListModel) {
        String newSb;
        String realSb;
        StringBuffer sb = new StringBuffer();
        int i = 0;

        switch (current_QuestionListModel.questionType) {
            case 1:// 选择题

                // Letters are appended in A to E order, each followed by a comma; the
                // single-choice group gives at most one, for example "B," which becomes "B".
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

                if (sbLength <= 0) {

                    CustomToast.showToast(context, "您的答案不能为空");
                    ispass = true;
                    return;
                } else {
                    ispass = false;
                }
                // Drops the trailing comma; sbLength is at least 2 here, because each letter adds
                // two characters.
                newSb = sb.toString().substring(0, sbLength - 1);
                realSb = current_QuestionListModel.questionAnswer;
                // Only an exact match counts as correct: the stored answer must use the same
                // letters, commas and case as the built string.
                if (newSb.equals(realSb)) {
                    resut_text.setText(newSb + "\t正确答案是：" + newSb + "\t\t您真棒，答对了");

                } else {
                    resut_text.setText(newSb + "\t正确答案是：" + realSb + "\t\t真可惜，答错了");
                }
                // The answer is uploaded whether it is right or wrong, keyed by teachQuestionId.
                connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb);
                break;
            case 2://一选择（多项）

                // Several boxes may be checked: A and C give "A,C,", which is trimmed to "A,C".
                // Because of the fixed A to E order, the stored answer must list its letters in
                // that order to match.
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
                int sbLength2 = sb.toString().length();

                if (sbLength2 <= 0) {

                    CustomToast.showToast(context, "您的答案不能为空");
                    ispass = true;
                    return;
                } else {
                    ispass = false;
                }
                newSb = sb.toString().substring(0, sbLength2 - 1);
                realSb = current_QuestionListModel.questionAnswer;

                if (newSb.equals(realSb)) {
                    resut_text.setText(newSb + "\t正确答案是：" + newSb + "\t\t您真棒，答对了");

                } else {
                    resut_text.setText(newSb + "\t正确答案是：" + realSb + "\t\t真可惜，答错了");
                }
                connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb);
                break;

            case 3:// 判断题
                // A judge answer is never rejected as empty; if neither button is checked, newSb
                // stays "" and is still graded and uploaded.
                ispass = false;
                newSb = "";
                if (radiobutton_dui.isChecked()) {
                    newSb = "0";

                }
                if (radiobutton_cuo.isChecked()) {
                    newSb = "1";
                }
                realSb = current_QuestionListModel.questionAnswer;
                if (newSb.equals(realSb)) {
                    resut_text.setText("对的\t\t\t您真棒，答对了");
                } else {
                    resut_text.setText("错的\t\t\t真可惜，答错了");
                }
                connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb);
                break;
            case 4:// 四简答题
                // The trimmed text is compared exactly, so any difference in case or inner spacing
                // is graded wrong.
                newSb = editText_short_answer.getText().toString().trim();
                if (newSb.length() <= 0) {
                    CustomToast.showToast(context, "您的答案不能为空");
                    ispass = true;
                    return;
                } else {
                    ispass = false;
                }

                realSb = current_QuestionListModel.questionAnswer;
                if (newSb.equals(realSb)) {
                    resut_text.setText(newSb + "\t正确答案是：" + newSb + "\t\t您真棒，答对了");
                } else {
                    resut_text.setText(newSb + "\t正确答案是：" + realSb + "\t\t真可惜，答错了");
                }
                connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb);

                break;

            case 5:// 填空

                // 显示出来的填空行数，每行都会追加一个"#"
                int shownRowCount = 0;
                TableRow tableRow;
                // isShown is true only when the row and all its parents are visible and attached
                // to a window, so only the rows shown for the current question count.
                for (i = 0; i < listTableRow.size(); i++) {
                    tableRow = listTableRow.get(i);
                    switch (i) {
                        case 0:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText1.getText().toString().trim() + "#");
                            }
                            break;
                        case 1:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText2.getText().toString().trim() + "#");
                            }
                            break;
                        case 2:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText3.getText().toString().trim() + "#");
                            }
                            break;

                        case 3:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText4.getText().toString().trim() + "#");
                            }
                            break;

                        case 4:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText5.getText().toString().trim() + "#");
                            }
                            break;

                        case 5:
                            if (tableRow.isShown()) {
                                ++shownRowCount;
                                sb.append(editText6.getText().toString().trim() + "#");
                            }
                            break;

                        default:
                            break;
                    }
                }

                // If every shown blank is empty, the buffer holds only one "#" per row and its
                // length equals shownRowCount; with no row shown, both are 0. Either case is
                // rejected.
                if (sb.toString().length() == shownRowCount) {

                    CustomToast.showToast(context, "您的答案不能为空");
                    ispass = true;
                    return;
                } else {
                    ispass = false;
                }
                // Removes the last "#": the blanks "x", "" and "y" give "x##y#" and then "x##y",
                // which must equal questionAnswer exactly.
                newSb = sb.toString().substring(0, sb.toString().length() - 1);
                realSb = current_QuestionListModel.questionAnswer;
                if (newSb.equals(realSb)) {
                    resut_text.setText(newSb + "\t正确答案是：" + newSb + "\t\t您真棒，答对了");
                } else {
                    resut_text.setText(newSb + "\t正确答案是：" + realSb + "\t\t真可惜，答错了");
                }
                Log.e("----------xx-------", newSb + "----------");

                connectRequest(String.valueOf(current_QuestionListModel.teachQuestionId), newSb);
                break;

            default:
                break;
        }
    }


    /**
     * The value passed in is the question's id; it is sent and signed under the questionId key,
     * and the reply goes to callback_JuYiFanSan, which hides the dialog.
     */
    private void connectJuYiFanSanRequest(String teachQuestionId) {
        ShowDlg();
        sessionId = ElteToAPP.getInstance().sessionId;
        String url = UrlFactory.GetUrl("1", "appKey=YOUR_APP_KEY",
                "method=gxkt.student.teachQuestionReviewMore", "sessionId", sessionId, "questionId",
                teachQuestionId, "sign", getJuYiFanSanRequstSign(sessionId, teachQuestionId));
        // The reply is parsed as TeachUnfinshedQuestionDetailModel, the same type the initial list
        // uses.
        ElteToAPP.getInstance().jsonHttp.getJson(url, TeachUnfinshedQuestionDetailModel.class, callback_JuYiFanSan);
    }

    /**
     * Shows a fetched practice question in the practice panel, using the same shared views. It
     * hides the more, previous and next buttons, shows the return button, closes the popup and
     * resets the inputs. The result button stays visible, so it grades the practice question,
     * which callback_JuYiFanSan has made current.
     */
    private void setJuYiFanSanView(QuestionListModel questionListModel) {
        int i;
        int questionType = questionListModel.questionType;

        more_btn.setVisibility(View.GONE);
        lasttitle.setVisibility(View.GONE);
        next_titel_btn.setVisibility(View.GONE);
        button_back_juyifansan.setVisibility(View.VISIBLE);
        // mPopupWindow is non-null here because this path starts from button1, which lives in the
        // popup.
        mPopupWindow.dismiss();


        resut_text.setText("");
        setNoFocusable();

        // Both panels are emptied so the shared view is free to be added to the practice panel.
        linearlayout_add_question_view.removeAllViews();
        linearlayout_add_question_view_juyifansan.removeAllViews();

        switch (questionType) {
            case 1://一选择题
                linearlayout_add_question_view_juyifansan.addView(choiceQuestionsView);
                int listsize1 = questionListModel.questionCount;

                for (i = 0; i < listsize1; i++) {
                    listRadioButton.get(i).setVisibility(View.VISIBLE);
                }

                String content = questionListModel.questionTitle + "\n" + questionListModel.questionBody;
                SpannableString sp = new SpannableString(content);
                int size1 = questionListModel.questionTitle.length();
                // Titles here are enlarged 1.2 times, against 1.5 in onItemClick.
                sp.setSpan(new RelativeSizeSpan(1.2f), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_title.setText(sp);
                break;
            case 2://一选择（多项）
                linearlayout_add_question_view_juyifansan.addView(choiceQuestionsDuoView);
                int listsize2 = questionListModel.questionCount;

                for (i = 0; i < listsize2; i++) {
                    listCheckBox.get(i).setVisibility(View.VISIBLE);
                }

                String content_duo = questionListModel.questionTitle + "\n" + questionListModel.questionBody;
                SpannableString sp_duo = new SpannableString(content_duo);
                int size1_duo = questionListModel.questionTitle.length();
                sp_duo.setSpan(new RelativeSizeSpan(1.2f), 0, size1_duo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_title_duo.setText(sp_duo);
                break;

            case 5://二填空题
                int size = questionListModel.questionCount;

                for (i = 0; i < size; i++) {
                    listTableRow.get(i).setVisibility(View.VISIBLE);
                }
                linearlayout_add_question_view_juyifansan.addView(blanksQuestionsView);
                // Unlike onItemClick, this shows only the body for a blank question.
                textView_title_blanks.setText(questionListModel.questionBody);
                break;
            case 3://三判断题
                linearlayout_add_question_view_juyifansan.addView(JudgeQuestionsView);
                textView_title_Judge.setText(questionListModel.questionBody);
                break;
            case 4://四简答题
                linearlayout_add_question_view_juyifansan.addView(shortAnswerQuestionsView);
                textView_title_ShortAnswer.setText(questionListModel.questionBody);
                break;

            default:
                break;
        }
    }

    /**
     * Reply to the practice request. On failure it shows the message, hides the dialog and shows
     * the failure text. On success only the first entry of datas is used: its question field is a
     * JSON string that is parsed field by field into a new model.
     */
    private AjaxCallBack<TeachUnfinshedQuestionDetailModel> callback_JuYiFanSan = new AjaxCallBack<TeachUnfinshedQuestionDetailModel>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            CustomToast.showToast(context, strMsg);
            handler.sendEmptyMessage(200);
            HideDlg();
            dataprogressview.setVisibility(View.GONE);
            getdataFailview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(TeachUnfinshedQuestionDetailModel t) {
            super.onSuccess(t);
            List<QuestionListModel> mlist = new ArrayList<QuestionListModel>();
            try {
                JSONObject dataJson;
                // A JSONException here leaves mlist empty, so the current question and the panels
                // stay as they were and only the dialog is hidden.
                dataJson = new JSONObject(t.datas.get(0).question);
                QuestionListModel questionListModel = new QuestionListModel();
                // tryError gives "" for a missing key, so the id, questionCount and questionType
                // keys must be present for parseInt to succeed.
                questionListModel.id = Integer.parseInt(tryError(dataJson, "id"));
                questionListModel.questionTitle = tryError(dataJson, "questionTitle");
                questionListModel.questionBody = tryError(dataJson, "questionBody");
                questionListModel.questionAnalysis = tryError(dataJson, "questionAnalysis");
                questionListModel.questionCount = Integer.parseInt(tryError(dataJson, "questionCount"));
                questionListModel.questionType = Integer.parseInt(tryError(dataJson, "questionType"));
                questionListModel.questionAnswer = tryError(dataJson, "questionAnswer");
                mlist.add(questionListModel);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if (mlist.size() > 0) {
                linearlayout_add_question_view.setVisibility(View.GONE);
                // The main panel is hidden and the practice panel shown before the question view
                // is placed in it.
                linearlayout_add_question_view_juyifansan.setVisibility(View.VISIBLE);
                // The fetched question becomes current_QuestionListModel, so doWork grades and
                // uploads against it until the return button restores the list question.
                current_QuestionListModel = mlist.get(0);
                setJuYiFanSanView(mlist.get(0));
            }
            HideDlg();
        }
    };

    /**
     * Returns the string under name, or "" when the key is missing or getString throws.
     */
    public String tryError(JSONObject jsonObject, String name) {
        String s = "";
        try {
            s = jsonObject.getString(name);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Same sorted-map signing as getRemoveRequstSign, for the practice method, with questionId in
     * place of teachQuestionId.
     */
    public String getJuYiFanSanRequstSign(String sessionId, String questionId) {
        Map<String, String> form = new TreeMap<String, String>();
        form.put("method", "gxkt.student.teachQuestionReviewMore");
        form.put("appKey", "YOUR_APP_KEY");
        form.put("v", "1.0");
        form.put("sessionId", sessionId);
        form.put("messageFormat", "json");
        form.put("questionId", questionId);
        String sign = Sign.sign(form, "YOUR_SIGN_SECRET");
        form.put("sign", sign); // 签名
        return form.get("sign").toString();
    }

    /**
     * Uploads the answer through DiscussUpload_Question. It passes this activity's handler, whose
     * UP_LOAD_DISCUSS_SUCCESSFUL case refreshes the answered count, together with the current
     * model.
     */
    private void connectRequest(String teachQuestionId, String userAnswer) {

        sessionId = ElteToAPP.getInstance().sessionId;

        new DiscussUpload_Question(sessionId, teachQuestionId, userAnswer, handler, current_QuestionListModel).discussUploadRequst();
    }

    /**
     * Implements AllInterfaces; it only logs the request text held by connect.
     */
    @Override
    public void onMessageRender(Context context, String interfaceapi) {
        String request = connect.getRequest();
        Log.e("GGGGG", request);

    }

    /**
     * Signature for an answer-update call: the same sorted parameters as the other signers plus
     * userAnswer, so a different answer gives a different signature.
     */
    public String getstudentTeachGuideRequstSign(String sessionId, String teachQuestionId, String userAnswer) {
        Map<String, String> form = new TreeMap<String, String>();
        form.put("method", "gxkt.student.teachQuestionReviewUpdate");
        form.put("appKey", "YOUR_APP_KEY");
        form.put("v", "1.0");
        form.put("sessionId", sessionId);
        form.put("messageFormat", "json");
        form.put("teachQuestionId", teachQuestionId);
        form.put("userAnswer", userAnswer);
        String sign = Sign.sign(form, "YOUR_SIGN_SECRET");
        form.put("sign", sign); // 签名
        return form.get("sign").toString();
    }

    /**
     * AdapterView with no child views. It lets code call onItemClick with a parent whose
     * getAdapter returns a chosen All_Problem_Adapter. Its adapter is the activity field
     * current_All_Problem_Adapter, so setAdapter also changes which list the screen treats as
     * current.
     */
    public class MyAdapter extends AdapterView<Adapter> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public Adapter getAdapter() {
            return current_All_Problem_Adapter;
        }

        @Override
        public void setAdapter(Adapter adapter) {
            // The adapter passed in must be an All_Problem_Adapter, or the cast throws.
            current_All_Problem_Adapter = (All_Problem_Adapter) adapter;
        }

        @Override
        public View getSelectedView() {
            // There are no child views, so there is no selection to return or set.
            return null;
        }

        @Override
        public void setSelection(int position) {
        }

    }

    /**
     * Written by onItemClick and callback_JuYiFanSan; read by doWork, connectRequest and the popup
     * buttons.
     */
    QuestionListModel current_QuestionListModel;//当前的问题Model

    /**
     * The practice return button reopens the list question through this adapter.
     */
    All_Problem_Adapter current_All_Problem_Adapter;//当前的问题的Adapter


    /**
     * 更多按钮的弹窗
     */

    View morview = null;
    /**
     * Created on the first popowindow call and reused afterwards; null until then.
     */
    CustomPopupWindow mPopupWindow = null;

    /**
     * Creates the popup on the first call, as wide as the more button and 300 tall, and shows it
     * under the button shifted up by 130; later calls show the same popup again. The two button
     * listeners are set on every call, each time with the same shared listener.
     */
    private void popowindow() {
        if (morview == null) {
            morview = getLayoutInflater().inflate(R.layout.morebtin_layout, null);
            mPopupWindow = new CustomPopupWindow(morview, more_btn.getWidth(), 300);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAsDropDown(more_btn, 0, -130);
        } else {
            mPopupWindow.showAsDropDown(more_btn, 0, -130);
        }
        button1 = (Button) morview.findViewById(R.id.button1);
        button2 = (Button) morview.findViewById(R.id.button2);
        button1.setOnClickListener(onClickListener);
        button2.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent runs only for touches that no view consumed, so a tap on an empty
        // part of the screen closes the popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Handles an answer-upload reply: a flag of "success" adds one to is_count_top and shows it,
     * while a null or any other flag shows a failure toast. searchQuestionCount resets the same
     * counter when it recounts.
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
            if (flag == null) {
                CustomToast.showToast(context, "答案提交失败!");
            } else {
                if (flag.equals("success")) {
                    is_count_top++;
                    is_count.setText(String.valueOf(is_count_top));
                    CustomToast.showToast(context, "答案提交成功!");
                } else {
                    CustomToast.showToast(context, "答案提交失败!");
                }
            }
        }
    };


    /**
     * 统计已作答的题目数量
     */
    private int searchQuestionCount() {
        // Recounts from zero, so after a call the field matches the lists. A question counts when
        // its userAnswer is neither null nor empty; for example, 5 questions with 2 answered give
        // 2.
        is_count_top = 0;
        for (int i = 0; i < choiceQuestionsList.size(); i++) {
            QuestionListModel current_QuestionListModel = choiceQuestionsList.get(i);
            if (current_QuestionListModel.userAnswer != null && !"".equals(current_QuestionListModel.userAnswer)) {
                is_count_top++;
            }
        }

        for (int i = 0; i < JudgeQuestionsList.size(); i++) {
            QuestionListModel current_QuestionListModel = JudgeQuestionsList.get(i);
            if (current_QuestionListModel.userAnswer != null && !"".equals(current_QuestionListModel.userAnswer)) {
                is_count_top++;
            }
        }
        for (int i = 0; i < shortAnswerQuestionsList.size(); i++) {
            QuestionListModel current_QuestionListModel = shortAnswerQuestionsList.get(i);
            if (current_QuestionListModel.userAnswer != null && !"".equals(current_QuestionListModel.userAnswer)) {
                is_count_top++;
            }
        }
        for (int i = 0; i < blanksQuestionsList.size(); i++) {
            QuestionListModel current_QuestionListModel = blanksQuestionsList.get(i);
            if (current_QuestionListModel.userAnswer != null && !"".equals(current_QuestionListModel.userAnswer)) {
                is_count_top++;
            }
        }
        return is_count_top;
    }

    /**
     * Reply to the initial list request. On failure the toast shows the server message and the
     * failure text replaces the loading indicator. On success the four lists are cleared and
     * refilled by type, handed to their adapters, the answered count is shown, and the first
     * question of the first non-empty section opens.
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
            //清空以前的数据
            choiceQuestionsList.clear();
            JudgeQuestionsList.clear();
            shortAnswerQuestionsList.clear();
            blanksQuestionsList.clear();
            try {
                // A null questionList throws at size(), and a null message throws below; both end
                // in the NullPointerException handler with the no-data toast.
                ArrayList<QuestionListModel> questionList = t.questionList;
                for (int i = 0; i < questionList.size(); i++) {
                    int questionType = questionList.get(i).questionType;
                    // Types 1 and 2 share the choice list; a type outside 1 to 5 is dropped from
                    // every list but still counted in the total shown later.
                    if (questionType == 1) {//一选题
                        choiceQuestionsList.add(questionList.get(i));
                    } else if (questionType == 2) {//一选题(多选)
                        choiceQuestionsList.add(questionList.get(i));
                    } else if (questionType == 3) {//三判断题
                        JudgeQuestionsList.add(questionList.get(i));
                    } else if (questionType == 4) {//四简答题
                        shortAnswerQuestionsList.add(questionList.get(i));
                    } else if (questionType == 5) {//二填空
                        blanksQuestionsList.add(questionList.get(i));
                    }
                }

                all_Problem_Adapter1.setData(choiceQuestionsList);
                all_Problem_Adapter2.setData(blanksQuestionsList);
                all_Problem_Adapter3.setData(JudgeQuestionsList);
                all_Problem_Adapter4.setData(shortAnswerQuestionsList);
                String failInfo = t.message.toString();
                if (questionList != null) {
                    Log.e("-----------d-------SS--" + questionList.size(), "-------------");
                    dataprogressview.setVisibility(View.GONE);
                    getdataFailview.setVisibility(View.GONE);
                    handler.sendEmptyMessage(200);
                } else {
                    handler.sendEmptyMessage(200);
                    CustomToast.showToast(context, failInfo);
                    dataprogressview.setVisibility(View.GONE);
                    getdataFailview.setVisibility(View.VISIBLE);

                }

                // Counted after the lists are refilled, so it reflects the userAnswer values in
                // the new data.
                is_count.setText(String.valueOf(searchQuestionCount()));

                // The opening order matches navigation: choice, blanks, judge, short answer. The
                // total shown, for example "/12", counts every returned question. If all four
                // lists are empty, nothing opens and the total is not set.
                if (choiceQuestionsList.size() > 0) {

                    myAdapter.setAdapter(all_Problem_Adapter1);
                    onItemClick(myAdapter, null, 0, 0);
                    teachername.setText("/" + questionList.size());
                } else if (blanksQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter2);
                    onItemClick(myAdapter, null, 0, 0);
                    teachername.setText("/" + questionList.size());

                } else if (JudgeQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter3);
                    onItemClick(myAdapter, null, 0, 0);
                    teachername.setText("/" + questionList.size());
                } else if (shortAnswerQuestionsList.size() > 0) {
                    myAdapter.setAdapter(all_Problem_Adapter4);
                    onItemClick(myAdapter, null, 0, 0);
                    teachername.setText("/" + questionList.size());
                }
            } catch (NullPointerException mE) {
                CustomToast.showToast(context, "暂无数据");
            }
        }
    };
}
