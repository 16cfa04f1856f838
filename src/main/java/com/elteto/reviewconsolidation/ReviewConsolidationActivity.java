/*
 * Shows a grid of review pictures on a "review and consolidate" screen, and lets the student add
 * pictures from the camera or the gallery. onCreate reads the subject from the intent and the app
 * singleton, builds the views, seeds the grid with a trailing add button and requests the picture
 * list. A single Handler receives codes from the menu, the adapter, the upload chooser and the
 * upload step, and turns them into screen changes or requests. An upload moves from
 * onActivityResult to upLoadingimg, then to the handler's upload-success case, then to a save
 * request whose callback reloads the list. The shared List<Model> always ends with the add-button
 * entry, and both the click handling and the reload code rely on that.
 */
package com.elteto.reviewconsolidation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.selvotra.tool.Tools;
import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.details.LookCkResourceActivity;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.mainview.StudentTeachNumCountRequst;
import com.elteto.mainview.SubjectModel;
import com.elteto.mainview.TeachNumCountModel;
import com.elteto.mannageruserhead.data.SavePictureInfo;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.search.ChooseSubjectView;
import com.elteto.search.SearchView;
import com.elteto.search.TeachBasesModel;
import com.elteto.training.DoTrainingActivity;
import com.elteto.trainningconsolidate.ConsolidateActivity;
import com.elteto.uploadimg.UploadImgView;
import com.elteto.user.refresh.uploadfile.FilecloudUpload;
import com.mirezo.toolkit.net.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 复习巩固
 */
public class ReviewConsolidationActivity extends BaseActivity {
    /**
     * Handler message codes: 0 opens the gallery picker and 1 opens the camera. CHOOSE_SUBJECT and
     * the two upload result codes are public, so other classes can post them to this screen's
     * handler.
     */
    private static final int BY_UP_LOAD_IMG = 0;
    private static final int BY_UP_LOAD_TAKEPHOTOS = 1;
    public static final int CHOOSE_SUBJECT = 1001;
    private static final int DETELE_PIC = 1002;
    public static final int UP_LOAD_HEDADIMGSUCCESSFUL = 403;
    public static final int UP_LOAD_HEDADIMG_FAIL = 402;

    private TextView unlianxi;

    private TextView ungonggu;

    private ProgressDialog uploadImgDialog;

    private String sessionId;
    /**
     * Set to this activity in getIntentInfo. Every helper view and request in this class receives
     * it.
     */
    Activity context;
    /**
     * One Intent shared by every gallery pick. The BY_UP_LOAD_IMG case sets its type and action
     * again each time before starting it.
     */
    private Intent intent;
    private View view;
    private Button back_next_btn;//返回键
    private RadioButton toptTitle_rb;// 复习巩固
    private RadioButton toptTitle_zhishitaolun;// 知识讨论

    private TextView currentSubjectName;

    private String currentSubject;
    private String currentSubjectId;

    private TeachReviewResourceListRequst teachReviewResourceListRequst;

    private TeachReviewResourceSaveRequst teachReviewResourceSaveRequst;

    // 班级类型1代我的班级，2代史班级，3代复习巩固
    private int currentClassType;

    private GridView gridView;
    private ReviewAdapter reviewAdapter;
    // 适配数据源
    private List<Model> data;

    private TextView dowork;// 做作业练习

    private TextView dogonggu;// 去巩固练习

    private RadioGroup group_btn;
    private TextView chooseSubject;// 选择科目

    private TextView searchview;// 搜索按钮
    private TextView nulldata_text;//无数据时显示内容

    /**
     * Filled from the unread count in the teach-count response. Nothing else in this class reads
     * it.
     */
    private int unreadSource;

    private ChooseSubjectView chooseSubjectView;

    private SearchView searchView;
    private Bitmap bitmap;
    private UploadImgView uploadImgView;// 点击添加上传按钮的时候弹出的选择上传控件

    // isForstLoadingData==false是没有加载数据情况下显示失败界面，
    private boolean isForstLoadingData;


    /**
     * The order of calls matters. getIntentInfo sets context and currentSubject, which viewInit
     * uses. viewInit creates data and the dialog, which addMoreAndSetData and requstData then
     * need.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(
                R.layout.reviewconsolidation_layout, null);
        setContentView(view);
        ElteToAPP.getInstance().addActivity(this);
        getIntentInfo();
        viewInit();

        addMoreAndSetData();// 添加最后一个添加按钮,并赋值
        requstData();

    }

    /**
     * Any extras are read here. The subject name is taken from the intent, and the class type
     * defaults to 1 when the extra is absent.
     */
    public void getIntentInfo() {
        context = this;
        intent = new Intent();
        sessionId = ElteToAPP.getInstance().sessionId;
        currentSubject = getIntent().getStringExtra("currentSubject");
        currentSubjectId = getIntent().getStringExtra("currentSubjectId");
        currentClassType = getIntent().getIntExtra("currentClassType", 1);
        // This replaces the subject id just read from the intent with the id held by the app
        // singleton. The string concatenation turns that int into text.
        currentSubjectId = ElteToAPP.getInstance().getSubjectId() + "";
    }

    /**
     * Looks up and wires every widget. The discussion tab, the subject chooser and the search
     * button are hidden, so those click paths do not run from this layout.
     */
    public void viewInit() {
        uploadImgDialog = new ProgressDialog(context);
        back_next_btn = (Button) findViewById(R.id.back_next_btn);
        back_next_btn.setOnClickListener(onClickListener);

        currentSubjectName = (TextView) findViewById(R.id.currentsubjectname);
        // The title is the subject name followed by "课堂". If the intent had no subject extra, it
        // shows "null课堂".
        currentSubjectName.setText(currentSubject + "课堂");

        group_btn = (RadioGroup) findViewById(R.id.group_btn);
        group_btn.setOnCheckedChangeListener(onCheckedChangeListener);

        toptTitle_rb = (RadioButton) findViewById(R.id.toptTitle_rb);
        toptTitle_rb.setText("复习巩固");
        toptTitle_rb.setTextSize(25);

        toptTitle_zhishitaolun = (RadioButton) findViewById(R.id.toptTitle_zhishitaolun);
        // The discussion tab is hidden, so the toast in onCheckedChangeListener can only appear if
        // the tab is checked some other way.
        toptTitle_zhishitaolun.setVisibility(View.GONE);
        toptTitle_zhishitaolun.setTextSize(25);

        gridView = (GridView) findViewById(R.id.review_gridView);
        // The adapter receives the same handler as everything else. This lets a grid item post
        // messages, such as the picture-delete case, back here.
        reviewAdapter = new ReviewAdapter(context, handler);
        data = new ArrayList<Model>();

        dowork = (TextView) findViewById(R.id.dowork);
        dogonggu = (TextView) findViewById(R.id.dogonggu);
        dowork.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dogonggu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dowork.setOnClickListener(onClickListener);
        dogonggu.setOnClickListener(onClickListener);

        // The left menu gets this screen's view and handler plus the number 3, which matches the
        // review class type used in case 902.
        new Main_leftMenu(context, view, handler, 3);

        gridView.setOnItemClickListener(onItemClickListener);
        nulldata_text=(TextView)findViewById(R.id.nulldata_text);
        chooseSubject = (TextView) findViewById(R.id.chooseSubject);
        searchview = (TextView) findViewById(R.id.searchview);
        chooseSubject.setVisibility(View.GONE);
        searchview.setVisibility(View.GONE);
        unlianxi = (TextView) findViewById(R.id.unlianxi);
        ungonggu = (TextView) findViewById(R.id.ungonggu);
        // The banner counts come from the singleton's cached values. callback1 rewrites them later
        // with fresh numbers.
        unlianxi.setText("亲！你还有"
                + ElteToAPP.getInstance().undoQuestion + "道练习题未做哦！");

        ungonggu.setText("亲！你还有"
                + ElteToAPP.getInstance().errorQuestion + "道错题未巩固哦！");


    }

    // 在数据源末尾添加上传按钮项，并设置到适配器
    public void addMoreAndSetData() {
        // Appends the add-button entry, an add_img drawable with an empty title, as the last item.
        // It then sets the adapter on the grid again. Callers must remove the old add-button entry
        // first, or the grid will show two of them.
        Model model = new Model();
        model.setImg(R.drawable.add_img);
        model.setTitle("");
        data.add(model);
        reviewAdapter.setData(data);
        gridView.setAdapter(reviewAdapter);
    }

    /**
     * Shows a dialog that cannot be cancelled, then fetches the picture list. The dialog is closed
     * through handler code 200, which both branches of callback send.
     */
    public void requstData() {
        showDialog("数据加载中......");
        // The list request object is created on the first call and reused on every later reload.
        if (teachReviewResourceListRequst == null) {
            teachReviewResourceListRequst = new TeachReviewResourceListRequst(
                    context, handler, sessionId);
        }
        teachReviewResourceListRequst
                .teachReviewResourceListRequst(callback);
    }

    /**
     * Only the discussion tab reacts, by showing a "not yet available" toast. Any other checked id
     * is ignored.
     */
    private android.widget.RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {

                case R.id.toptTitle_zhishitaolun:
                    CustomToast.showToast(context, "此功能待发");
                    break;

                default:
                    break;
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The last position is always the add button. For example, with three pictures data
            // has four entries: positions 0–2 open the picture viewer with its picPath and type id
            // "6", and position 3 opens the upload chooser.
            if (position != data.size() - 1) {
                skipViewControl(LookCkResourceActivity.class,
                        data.get(position).getPicPath(), "知识梳理图", "jpg", "6");
            } else {
                // The chooser view is built once, on the first tap of the add button, and shown
                // again on each later tap.
                if (uploadImgView == null) {
                    uploadImgView = new UploadImgView(context, handler);
                    uploadImgView.showView();
                } else {
                    uploadImgView.showView();
                }

            }

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1000 closes every activity the singleton has registered.
                case 1000:
                    ElteToAPP.getInstance().clearActivitys();
                    break;
                // msg.obj must be a SubjectModel. The subject id is parsed with Integer.parseInt,
                // so an id that is not numeric throws a NumberFormatException here.
                case CHOOSE_SUBJECT:// 获取到哪个科目和其下的所有版本
                    SubjectModel subjectModel = (SubjectModel) msg.obj;
                    currentSubjectId = subjectModel.getId();
                    currentSubject = subjectModel.getSubjectName();
                    currentSubjectName.setText(currentSubject + "课堂");
                    ElteToAPP.getInstance().setSubjectId(
                            Integer.parseInt(currentSubjectId));
                    // The search view is created on the first subject choice. On later choices it
                    // is only given the new subject id.
                    if (searchView == null) {
                        searchView = new SearchView(context, handler,
                                sessionId, currentSubjectId, "1");
                        searchView.setIschooseSubject(true);
                    } else {
                        searchView.setIschooseSubject(true);
                        searchView.setSubjectId(currentSubjectId);

                    }
                    break;

                case BY_UP_LOAD_IMG:

                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The request code is LOCAL (600), so the gallery result arrives in the LOCAL
                    // branch of onActivityResult.
                    startActivityForResult(intent, LOCAL);

                    break;
                case BY_UP_LOAD_TAKEPHOTOS:
                    // 启动相机,获取拍照图片
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The request code is CAMERA (500). With no output extra, the camera returns
                    // its picture as a small Bitmap under the "data" extra.
                    startActivityForResult(cameraIntent, CAMERA);

                    break;
                // msg.obj holds the uploaded file's path. It is sent to the save request, whose
                // callback reloads the grid when it succeeds.
                case UP_LOAD_HEDADIMGSUCCESSFUL:// 上传图片成功
                    String path = (String) msg.obj;
                    Log.e("pathpath", path + "");
                    if (teachReviewResourceSaveRequst == null) {
                        teachReviewResourceSaveRequst = new TeachReviewResourceSaveRequst(
                                context, handler, sessionId);
                    }
                    teachReviewResourceSaveRequst
                            .teachReviewResourceSaveRequst(picsaveCallback,
                                    path + "");

                    Log.e("--------------我是上传图片后得到的网络新地址----",
                            (String) msg.obj);
                    // The upload dialog is closed right away, even though the save request is
                    // still running.
                    disMissDialog();
                    break;
                case UP_LOAD_HEDADIMG_FAIL:
                    disMissDialog();
                    break;
                // Code 200 is the shared "request finished" signal. It closes the loading dialog.
                case 200:
                    disMissDialog();
                    break;
                case 900:
                    finish();
                    break;
                case 901:

                    // Which class screen opens depends on the singleton flag
                    // iscontentPcSuccessful. Class type 1 is passed to MyClassActivity and class
                    // type 2 to MyHistoryClassActivity.
                    if (ElteToAPP.getInstance().iscontentPcSuccessful) {
                        skip_myclassView(MyClassActivity.class, 1, -1, 0);
                    } else {
                        skip_myclassView(MyHistoryClassActivity.class, 2, -1, 0);
                    }
                    break;
                // Codes 902 to 905 open a new screen through skip_myclassView and close this one.
                // Code 902 opens a fresh copy of this same screen.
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
                    // 预习本节
                    skip_myclassView(Learning_beforeclass.class, 1, -1, 0);
                    break;
                // msg.obj must be a TeachBasesModel. Only the subject id is kept, and searchView
                // must already exist, because disSearchView is called on it here.
                case 30:
                    // 查询科目
                    searchView.disSearchView();
                    TeachBasesModel basesModel = (TeachBasesModel) msg.obj;
                    int teachBaseId = basesModel.baseId;
                    currentSubjectId = basesModel.subjectId + "";
                    Log.e("----我是请求的数据信息----------", "---------------");
                    break;
                // msg.obj must be the Model of the picture to delete. A new delete request is made
                // each time, and it reuses picsaveCallback, so a successful delete also reloads
                // the grid.
                case DETELE_PIC:

                    Model model = (Model) msg.obj;
                    TeachReviewResourceDeleteRequst requst = new TeachReviewResourceDeleteRequst(
                            context, handler, sessionId);
                    requst.teachReviewResourceDeleteRequst(picsaveCallback,
                            model.getId() + "");

                    break;
            }
        }

        ;
    };


    /**
     * Handles the back button, the hidden search and subject controls, and the two practice links.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.searchview:
                    if (searchView == null) {
                        searchView = new SearchView(context, handler, sessionId,
                                currentSubjectId, "1");
                        searchView.showSearchView();

                    } else {
                        searchView.showSearchView();
                    }
                    break;
                case R.id.back_next_btn:
                    finish();
                    break;
                case R.id.chooseSubject:
                    if (chooseSubjectView == null) {
                        chooseSubjectView = new ChooseSubjectView(context,
                                handler, Integer.parseInt(currentSubjectId));
                        chooseSubjectView.showSearchView();
                    } else {
                        chooseSubjectView.showSearchView();
                    }
                    break;
                // Both links pass class type 3 and style 12 through skip_View. That method keeps
                // this screen open and waits for a result.
                case R.id.dowork:// 我要练题 3代表复习巩固,12代表练题
                    skip_View(DoTrainingActivity.class, 3, 12, 0);
                    break;
                case R.id.dogonggu:// 去巩固 3代表复习巩固,12代表去巩固
                    skip_View(ConsolidateActivity.class, 3, 12, 0);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles the picture-list response. On success it rebuilds data from the returned items and
     * adds the add button back at the end.
     */
    private AjaxCallBack<ReviewResourceListModel> callback = new AjaxCallBack<ReviewResourceListModel>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            CustomToast.showToast(context, strMsg);
            handler.sendEmptyMessage(200);
            // isForstLoadingData lets the empty-data text replace the grid only on the first
            // failure. After that the flag is true, and later failures leave the current view as
            // it is.
            if (!isForstLoadingData) {
                nulldata_text.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                isForstLoadingData=true;
            }


        }

        @Override
        public void onSuccess(ReviewResourceListModel reviewResourceListModel) {
            super.onSuccess(reviewResourceListModel);
            try {
                // Both the memory and the disk image caches are cleared before the grid is
                // rebuilt, so reloaded picture paths are fetched again.
                ElteToAPP.getInstance().imageLoader.clearCache();//清理所有缓存的bitmap对象。
                ElteToAPP.getInstance().imageLoader.clearDiskCache();
                String failInfo = "" + reviewResourceListModel.message;
                ArrayList<ReviewDateModel> reviewDateModels = reviewResourceListModel.datas;
                if (reviewDateModels != null) {

                    // This drops the trailing add-button entry. The clear on the next line then
                    // empties whatever remains.
                    data.remove(data.size() - 1);
                    data.clear();// 清楚原始数据源
                    // 填充数据
                    for (int i = 0; i < reviewDateModels.size(); i++) {
                        Model model = new Model();
                        model.setPicPath(reviewDateModels.get(i).picPath);
                        // Titles are numbered from 1 in list order. For example, the third
                        // returned item is titled "图片3".
                        model.setTitle("图片" + (i + 1));
                        model.setId(reviewDateModels.get(i).id);
                        model.setUserid(reviewDateModels.get(i).userId);
                        data.add(model);
                    }
                    // Adding the add button back keeps the rule that it is always the last entry.
                    addMoreAndSetData();
                    nulldata_text.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);

                } else {

                    // A response without a datas list is treated like a failure. The empty text
                    // may replace the grid on the first load only, and the server message is shown
                    // as a toast.
                    if (!isForstLoadingData) {
                        nulldata_text.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        isForstLoadingData = true;
                    }
                    CustomToast.showToast(context, failInfo);
                }

                // The dialog is closed through the handler, not by calling disMissDialog directly.
                handler.sendEmptyMessage(200);
            } catch (NullPointerException e) {
                // When the response or one of its items is null, the grid is left visible. It is
                // reset so that it shows only the add button, and a "暂无数据" toast appears.
                if (!isForstLoadingData) {
                    nulldata_text.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    isForstLoadingData=true;
                }
                handler.sendEmptyMessage(200);
                // The try block may already have cleared the list.
                if (data.size() > 0) {
                    data.remove(data.size() - 1);
                }
                data.clear();
                addMoreAndSetData();
                CustomToast.showToast(context, "暂无数据");
            }

        }
    };

    /**
     * Handles the results of both the save and the delete requests.
     */
    private AjaxCallBack<TeachReviewResourceSaveModel> picsaveCallback = new AjaxCallBack<TeachReviewResourceSaveModel>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            CustomToast.showToast(context, strMsg);
            handler.sendEmptyMessage(200);
        }

        @Override
        public void onSuccess(TeachReviewResourceSaveModel reviewSaveModel) {
            super.onSuccess(reviewSaveModel);
            String failInfo = reviewSaveModel.message;
            // An empty flag means the request did not succeed, and the server message is shown.
            // Any other flag value counts as success and triggers a reload. This branch does not
            // send code 200 itself; the reload closes the dialog when its own response arrives.
            if (reviewSaveModel.flag.equals("")) {
                CustomToast.showToast(context, failInfo);
            } else {
                requstData();
            }
        }
    };

    /**
     * 查看资源界面
     */
    public void skipViewControl(Class<?> who, String url, String title,
                                String extension, String typeid) {
        // Opens the resource viewer. It passes the picture path as "url" together with the title,
        // the file extension and the type id.
        Intent intent = new Intent();
        intent.setClass(this, who);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("title", title);
        intent.putExtra("typeid", typeid);
        intent.putExtra("extension", extension);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
    }

    /**
     * 跳转界面并关闭当前界面
     */
    public void skip_myclassView(Class<?> who, int currentClassType,
                                 int style, int isPush) {
        // Passes the class type, the current subject, a style and a push flag to the next screen.
        // This screen then finishes, so it does not stay on the back stack.
        Intent intent = new Intent();
        intent.setClass(this, who);
        intent.putExtra("currentClassType", currentClassType);
        intent.putExtra("currentSubject", currentSubject);
        intent.putExtra("currentSubjectId", currentSubjectId);// 科目id
        intent.putExtra("style", style);
        intent.putExtra("isPush", isPush);// 0为非推送过来,1为推送
        startActivity(intent);
        // The fade transition is set after finish(), so it applies to the switch between the two
        // screens.
        finish();
        overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
    }

    /**
     * 跳转界面并等待返回结果，不关闭当前界面
     */
    public void skip_View(Class<?> who, int currentClassType, int style,
                          int isPush) {
        Intent intent = new Intent();
        intent.setClass(this, who);
        intent.putExtra("currentClassType", currentClassType);
        intent.putExtra("currentSubject", currentSubject);
        intent.putExtra("currentSubjectId", currentSubjectId);// 科目id
        intent.putExtra("style", style);
        intent.putExtra("isPush", isPush);// 0为非推送过来,1为推送
        // Request code 100 keeps this screen open. If the opened screen returns result code 100,
        // onActivityResult finishes this screen as well.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
    }

    @Override
    protected void onDestroy() {
        // Any exception from dismissing the dialog is ignored, so super.onDestroy still runs.
        try{
            uploadImgDialog.dismiss();
        }catch (Exception e){}
        super.onDestroy();

    }

    /**
     * The back key finishes the screen with the same fade as the other exits. Every other key
     * returns false, so it is reported as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截BACK键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
            return true;
        }

        return false;
    }

    /**
     * Request codes for the two ways of picking a picture. They are matched against requestCode in
     * onActivityResult.
     */
    private final int CAMERA = 500;// 相机
    private final int LOCAL = 600;// 图片选取

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The block runs unless the result is both cancelled and empty. The branches inside check
        // requestCode, resultCode and data again before they use the result.
        if (resultCode != RESULT_CANCELED || data != null) {
            // extras is null when no data came back. The camera branch reads it only after it has
            // checked that data is not null.
            Bundle extras = data != null ? data.getExtras() : null;
            // 判断请求码 是都是 相机返回的
            if (requestCode == CAMERA && resultCode == RESULT_OK
                    && data != null) {
                // The camera's Bitmap is first saved through SavePictureInfo. A shrunk copy of it
                // is then uploaded together with the saved path.
                bitmap = (Bitmap) extras.get("data");
                // 保存图片并返回路径
                String path = SavePictureInfo.ByPathSavePic(bitmap);
                // 获取更改大小后的bitmap对象并上传图片
                upLoadingimg(Tools.getSmallBitmap(path), path);
            } else if (requestCode == LOCAL && resultCode == RESULT_OK // 判断请求码是都是
                    // 本地图片返回的

                    && data != null) {

                // 从原始图片获取名地址
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // The content Uri is turned into a file path by querying the media DATA column. If
                // the cursor is null, nothing is uploaded and no message is shown.
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                if (cursor != null) {
                    int colunm_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(colunm_index);
                    // 保存新地址新的path
                    String path_new = Tools.getNewSmallBitmap(this, path);
                    if (path_new == null) {
                        CustomToast.showToast(context, "上传失败");
                    } else {
                        Log.e("path", path_new);
                        // 直接上传文件
                        upLoadingimg(null, path_new);
                    }

                }

            } else if (resultCode == 100) {
                // Reached when a screen opened by skip_View returns result code 100, which is not
                // the CAMERA or LOCAL request. This screen then closes with a fade.
                finish();
                overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
            }
        }
    }

    /**
     * 上传图片
     */
    public void upLoadingimg(Bitmap bitmap, String path) {
        // The session id is read again from the singleton rather than from the field. With no
        // session, nothing happens and no dialog is shown.
        String sessionId = ElteToAPP.getInstance().sessionId;
        if (sessionId != null) {

            showDialog("图片上传中");
            // The handler is passed to FilecloudUpload. The upload result comes back to this
            // screen through the handler's two upload cases.
            FilecloudUpload filecloudUpload = new FilecloudUpload(handler,
                    ElteToAPP.getInstance().sessionId, bitmap, path);
            filecloudUpload.filecloudUploadRequst();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The teach counts are requested again on resume, but only while the singleton's flag
        // equals "yes".
        if (ElteToAPP.getInstance().studentIsLookSourceSucces
                .equals("yes")) {
            studentTeachNumCountRequst(sessionId, currentSubjectId);
            ElteToAPP.getInstance().studentIsLookSourceSucces = "yes";
        }
    }

    /**
     * Builds a new count request for each call. The result goes to callback1.
     */
    public void studentTeachNumCountRequst(String sessionId, String subjectId) {
        StudentTeachNumCountRequst requst = new StudentTeachNumCountRequst(
                context, handler, sessionId);
        requst.studentTeachNumCountRequst(callback1, subjectId);
    }

    /**
     * On success, the undo and error counts are stored in the singleton, and both banners are
     * rewritten with the same wording used in viewInit. On failure, only a toast appears, and the
     * banners keep their old numbers.
     */
    private AjaxCallBack<TeachNumCountModel> callback1 = new AjaxCallBack<TeachNumCountModel>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            CustomToast.showToast(context, strMsg);

        }

        @Override
        public void onSuccess(
                TeachNumCountModel teachNumCountModel) {
            super.onSuccess(teachNumCountModel);
            unreadSource = teachNumCountModel.unreadSource;
            ElteToAPP.getInstance().undoQuestion = teachNumCountModel.undoQuestion;
            ElteToAPP.getInstance().errorQuestion = teachNumCountModel.errorQuestion;
            String failInfo = "" + teachNumCountModel.message;
            unlianxi.setText("亲！你还有"
                    + ElteToAPP.getInstance().undoQuestion + "道练习题未做哦！");

            ungonggu.setText("亲！你还有"
                    + ElteToAPP.getInstance().errorQuestion + "道错题未巩固哦！");

        }
    };


    /**
     * The same dialog is used for list loading and for uploads. It cannot be cancelled, so it
     * stays on screen until disMissDialog or code 200 runs.
     */
    public void showDialog(String message) {
        uploadImgDialog.setTitle("请稍后......");
        uploadImgDialog.setCancelable(false);
        uploadImgDialog.setMessage(message);
        uploadImgDialog.show();
    }

    /**
     * Called directly by the upload cases and through code 200 by the request callbacks.
     */
    public void disMissDialog() {
        uploadImgDialog.dismiss();
    }

}
