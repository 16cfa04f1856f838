/*
 * Shows a subject's pre-class study package: it requests a teaching guide for the current subject
 * and package, then fills a courseware video grid, a reference-resource grid and a three-section
 * knowledge list from the response. Courseware with extension "flv" plays in a Vitamio VideoView
 * with custom overlay controls; any other extension plays through a VideoPlayer inside the
 * WebView. One main-thread Handler is the hub: the left menu, search and subject dialogs, the
 * response callback and three background timer threads post numeric codes to it, and it navigates,
 * reloads data or refreshes player widgets. Subject and package ids are shared through the
 * ElteToAPP singleton and compared again in onResume, so a change made on another screen triggers
 * a new request. viewInit, which runs videoViewInit and dataInit, must finish before any request,
 * because the callback writes into those views and lists.
 */
package com.elteto.classbefor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvotra.tool.Tools;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.baselistacc.BaseListInfoAccoment;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.details.DownResouces;
import com.elteto.details.LookCkResourceActivity;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.mainview.SubjectModel;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.search.ChooseSubjectView;
import com.elteto.search.MessageView;
import com.elteto.search.SearchView;
import com.elteto.search.TeachBasesModel;
import com.elteto.training.DoTrainingActivity;
import com.mirezo.toolkit.net.http.AjaxCallBack;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the Vitamio MediaPlayer listener interfaces so that playerStart can register the
 * activity itself as the info, buffering, prepared, completion and error listener of mVideoView.
 */
public class Learning_beforeclass extends FragmentActivity implements MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	/**
	 * Hosts non-flv courseware through VideoPlayer; onPause and onResume pause and resume it
	 * through reflection, and it is blanked when the activity is finishing.
	 */
	public WebView webView;
	private View mainView;
	private GridView videoGridView;
	private ListView listView;
	private Button backnexr_bnt;
	private TextView teachContent;
	private TextView teacherName;
	private TextView textGuide_view;
	private TextView currentClass;
	private TextView getdataFailview;
	private TextView downprogress_text;
	private RadioGroup classbefor_rg;
	private LinearLayout pargresslayout;
	/**
	 * Copied from the ElteToAPP singleton in defaultDataInit and passed to every guide request and
	 * to each SearchView that is created.
	 */
	private String sessionId;
	private StudentTeachGuideRequst studentTeachGuideRequst;
	private VideoPlayer videoPlayer;
	private VideoChooseAdapter videoChooseAdapter;
	private Uri uri;
	private GridView ckResourceGridView;
	private CkSourceAdapter ckSourceAdapter;
	private RadioButton currentGuid;
	private RadioButton sdudentAnswer;
	private RadioButton practice;
	private TextView listsearch;
	/**
	 * Holds the subject id as a decimal string; onResume and the subject chooser run
	 * Integer.parseInt on it, so it must always hold an integer.
	 */
	private String currentSubjectId;
	private String currentSubject;
	private MessageView messageView;
	private SearchView searchView;
	private TextView nullCkresData;
	private TextView nullZkimgData;
	private MyAdapter myAdapter;
	/**
	 * Created in dataInit; onSuccess builds its own local Message for code 200 instead of using
	 * this field.
	 */
	Message msg;
	private VideoView mVideoView;
	private TextView downloadRateView,text_pre;
	private RelativeLayout rela_top, rela_bottom,rela_volume;
	private TextView tv_currentTime, tv_allTime,tv_title;
	private TextView tv_buffurPro;
	private ImageView iv_battery;
	private SeekBar seekBar,seekBar_volume;
	private ImageButton ig_btn_play, ig_btn_pre, ig_btn_next, ig_btn_changpin,ig_btn_volume;
	private BatteryReceiver batteryReceiver;
	private LinearLayout liner_video_buffur;
	private RelativeLayout videoViewRelative;
	/**
	 * The rows given to MyAdapter. data gets one title row per entry of titledata, while childData
	 * and focusData get one row each; all three are cleared and refilled on each successful
	 * response.
	 */
	private List<TitleModel> data;
	private List<DataModel> childData;
	private List<DataModel> focusData;
	private CheckBox zoom_icon;
	Activity context;
	/**
	 * Index i pairs with imgs[i] in onSuccess, so the two arrays must keep the same length and
	 * order.
	 */
	private String[] titledata = {"学习目标","重难点提示","知识结构图"};
	private int imgs[] = {R.drawable.study_lacation_img,R.drawable.importrequst_img,R.drawable.knowledge_img};
	/**
	 * Loop flag for the three timer threads; only onDestroy sets it.
	 */
	private boolean isEXIT;
	/**
	 * Lets playerStart start the timer threads only once for the life of the activity, however
	 * many videos are played.
	 */
	private boolean isThreadsStarted;
	/**
	 * Has the same value as the literal 1001 case in handleMessage, which handles a chosen
	 * subject.
	 */
	public final static int CHOOSE_SUBJECT = 1001;
	private BaseListInfoAccoment baseListInfoAccoment;
	/**
	 * Position of the selected courseware in kjSourceData; it is reset to 0 whenever the list is
	 * replaced, and the grid is told about it so it can mark the item.
	 */
	private int currentVideoIndex = 0;
	/**
	 * 0 means no package is chosen, and onCreate then sends an empty string instead. It is updated
	 * from responses, from handler codes 30, 101 and 200, and from the singleton in onResume.
	 */
	private int teachBaseId;
	/**
	 * Lets onSuccess fill the chapter and teacher labels only on the first response that carries a
	 * chapter name; later responses leave the labels to handler codes 30 and 2001.
	 */
	private boolean isDefaultShowTeache;
	
	/**
	 * The layouts around the player. changeLayout and the zoom checkbox hide them together with
	 * videoGridView to give the video more room, and show them again to restore the normal layout.
	 */
	LinearLayout top_linearlayout_view,bottom_linearlayout_view,right_linearlayout_view;
	FrameLayout left_framelayout_view;
	ArrayList<SourceModel> zssourceData;
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		// checkVitamioLibs returns false while the native Vitamio libraries are not ready;
		// onCreate then returns before inflating, so no view or field below is set up.
		if (!LibsChecker.checkVitamioLibs(Learning_beforeclass.this)) {
			return;
		}
		
		mainView = getLayoutInflater().inflate(R.layout.learning_beforeclass_layout, null);
		setContentView(mainView);
		// Registers with the singleton's activity list, which handler code 1000 clears.
		ElteToAPP.getInstance().addActivity(Learning_beforeclass.this);
		defaultDataInit();
		viewInit();
		// Package id 0 is sent as an empty string; any other id is sent as its decimal text.
		if(teachBaseId == 0){
			studentTeachGuideRequst("",currentSubjectId);
		}else{
			studentTeachGuideRequst(String.valueOf(teachBaseId),currentSubjectId);
		}
	}

	/**
	 * 默认数据的初始化
	 */
	public void defaultDataInit(){
		// The singleton supplies currentSubjectId (for example 3 becomes "3"), which replaces the
		// Intent value read just before; currentSubject stays as the Intent gave it.
		context = this;
		sessionId = ElteToAPP.getInstance().sessionId;
		currentSubjectId = getIntent().getStringExtra("currentSubjectId");
		currentSubject = getIntent().getStringExtra("currentSubject");
		currentSubjectId = ElteToAPP.getInstance().getSubjectId()+"";
		teachBaseId = ElteToAPP.getInstance().getTeachBaseId();
		baseListInfoAccoment = ElteToAPP.getInstance().baseListInfoAccoment;
	}
	
	/**
	 * 视图初始化处理
	 */
	public void viewInit() {
		// Every view bound here is later used by the handler and the callback, so this method must
		// run before the first request.
		top_linearlayout_view = (LinearLayout)findViewById(R.id.top_linearlayout_view);
		bottom_linearlayout_view = (LinearLayout)findViewById(R.id.bottom_linearlayout_view);
		right_linearlayout_view = (LinearLayout)findViewById(R.id.right_linearlayout_view);
		left_framelayout_view = (FrameLayout)findViewById(R.id.left_framelayout_view);
		chooseSubject = (TextView) findViewById(R.id.chooseSubject);
		chooseSubject.setVisibility(View.VISIBLE);
		chooseSubject.setOnClickListener(onClickListener);
		// Main_leftMenu gets the root view and the shared handler; the instance itself is not
		// kept.
		new Main_leftMenu(context, mainView, handler,1);
		backnexr_bnt = (Button) findViewById(R.id.back_next_btn);
		currentClass = (TextView) findViewById(R.id.currentclass);
		currentClass.setText(currentSubject+"课堂");
		webView = (WebView) findViewById(R.id.flv_webview);
		videoViewRelative = (RelativeLayout)findViewById(R.id.videoViewRelative);
		// The first WebView player; non-flv items always replace it with a fresh instance after
		// stopping the old one.
		videoPlayer = new VideoPlayer(webView,context);
		// Must run before playerStart or any player callback, since those use the seek bars,
		// labels and buttons bound there.
		videoViewInit();
		listsearch = (TextView) findViewById(R.id.listsearch);
		backnexr_bnt.setOnClickListener(onClickListener);
		listsearch.setOnClickListener(onClickListener);
		classbefor_rg = (RadioGroup) findViewById(R.id.classbefor_rg);
		currentGuid = (RadioButton) findViewById(R.id.currentguid);
		sdudentAnswer = (RadioButton) findViewById(R.id.sdudentAnswer);
		sdudentAnswer.setOnClickListener(onClickListener);
		practice = (RadioButton) findViewById(R.id.practice);
		classbefor_rg.setOnCheckedChangeListener(onCheckedChangeListener);
		practice.setOnClickListener(onClickListener);
		zoom_icon = (CheckBox)findViewById(R.id.zoom_icon);
		zoom_icon.setOnCheckedChangeListener(zoomCheckedChangeListener);
		
		getdataFailview = (TextView) findViewById(R.id.getdataFailview);
		downprogress_text = (TextView) findViewById(R.id.downprogress_text);
		pargresslayout = (LinearLayout) findViewById(R.id.dataprogressview);
		ckResourceGridView = (GridView) findViewById(R.id.classbefor_ckresouse);
		ckResourceGridView.setOnItemClickListener(ckResourceItemClickListener);
		teachContent = (TextView) findViewById(R.id.teachContent);
		teacherName = (TextView) findViewById(R.id.teachername);
		textGuide_view = (TextView)findViewById(R.id.textguide);
		videoGridView = (GridView)findViewById(R.id.videogridview);
		videoGridView.setOnItemClickListener(onItemClickListener);
		listView = (ListView)findViewById(R.id.classBeforListView);
		nullCkresData = (TextView) findViewById(R.id.null_ckresdata);
		nullZkimgData = (TextView) findViewById(R.id.null_zkimgdata);
		
		dataInit();
	}
	
	/**
	 * Creates the adapters and empty lists. After this, kjSourceData, cksourceData and
	 * zssourceData are non-null lists that the callback can clear, unless a response later
	 * replaces them.
	 */
	public void dataInit(){
		msg = new Message();
		videoChooseAdapter = new VideoChooseAdapter(context);
		ckSourceAdapter = new CkSourceAdapter(context);
		kjSourceData = new ArrayList<>();
		cksourceData = new ArrayList<>();
		zssourceData = new ArrayList<>();
		myAdapter = new MyAdapter(context,handler);
		data = new ArrayList<TitleModel>();
		childData = new ArrayList<DataModel>();
		focusData = new ArrayList<DataModel>();
	}
	
	/**
	 * study type data request 数据的请求的响应
	 * @param teachBaseId教学包ID
	 * @param startype科目ID
	 */
	public void studentTeachGuideRequst(String teachBaseId,String startype){
		// Each call builds a new request object that posts to the shared handler; the result goes
		// to callback, which hides the progress layout on both success and failure.
		pargresslayout.setVisibility(View.VISIBLE);
		studentTeachGuideRequst = new StudentTeachGuideRequst(Learning_beforeclass.this, handler,sessionId);
		studentTeachGuideRequst.studentTeachGuideRequst(callback, teachBaseId,startype);
	}
	//课件下载及查看
	/**
	 * 课件资源的查看
	 * @param typeid课件的类型ID
	 * @param urlStr查看链接
	 * @param extension格式
	 * @param downloadName标题
	 */
	public void lookDetailsInfo(int typeid,String urlStr,String extension,String  downloadName){
		// typeid 1 downloads the file through DownResouces, which shows its progress in
		// downprogress_text; typeid 2 and 3 open LookCkResourceActivity. Each branch first checks
		// connectivity and shows a toast when offline, and any other typeid does nothing.
		switch (typeid) {
		case 1:
			if (Tools.isConn(context)) {
				new DownResouces(urlStr, handler, context, extension, downprogress_text).execute(urlStr);
			}else {
				CustomToast.showToast(context, "请检查你的网络链接状态!");
			}
			break;
		case 2:
			if (Tools.isConn(context)) {
				skipViewControl(LookCkResourceActivity.class, urlStr, downloadName,extension,typeid+"");
			}else {
				CustomToast.showToast(context, "请检查你的网络链接状态!");
			}
			break;
		case 3:
			if (Tools.isConn(context)) {
				skipViewControl(LookCkResourceActivity.class, urlStr, downloadName,extension,typeid+"");
			}else {
				CustomToast.showToast(context, "请检查你的网络链接状态!");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 从一个页面跳转到另外一个页面公用方法
	 * @param who跳转到那个界面
	 * @param urlStr查看链接
	 * @param Title标题
	 * @param extension课件的格式
	 * @param typeid课件的类型ID
	 */
	public void skipViewControl(Class<?> who,String urlStr,String Title,String extension,String typeid){
		// Builds an explicit Intent carrying url, title, typeid as text and extension, then uses
		// the same fade transition as the rest of this screen.
		Intent intent = new Intent();
		intent.setClass(Learning_beforeclass.this, who);
		intent.putExtra("url", urlStr);  
		intent.putExtra("title", Title);  
		intent.putExtra("title", Title);  
		intent.putExtra("typeid", typeid); 
		intent.putExtra("extension", extension);  
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
	}
	
	/**
	 * 初始化为网络播放器
	 */
	public void playerStart(String path) {
		// An empty path only shows a toast and leaves the current playback as it is.
		if ("".equals(path)) {
			Toast.makeText(Learning_beforeclass.this, "必须设置媒体文件的URL才能播放！",
					Toast.LENGTH_LONG).show();
		}else{
			textGuide_view.setVisibility(View.GONE);
			uri = Uri.parse(path);
			// The previous video is stopped before the new URI is set, so only one stream is open
			// at a time.
			mVideoView.stopPlayback();
			mVideoView.setVideoURI(uri);
			mVideoView.setMediaController(null);
			mVideoView.requestFocus();
			mVideoView.setVideoQuality(-16);
			// 设置默认音频
			mVideoView.setVolume(volume / 10.0f, volume / 10.0f);
			mVideoView.setOnInfoListener(this);
			mVideoView.setOnBufferingUpdateListener(this);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnCompletionListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnTouchListener(on_touch);
			// Mode 3 is the narrow mode that changeLayout and backInitState also restore; the
			// container's width is remembered in videoWidth so those methods can return to the
			// same size.
			mVideoLayout = 3;
			videoWidth = videoViewRelative.getWidth();
			mVideoView.setVideoLayout(mVideoLayout, videoWidth, 300.0f);
			// Makes the hardware volume keys act on the music stream while this screen is active.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// The first call starts three loop threads, and all of them run until isEXIT is set in
			// onDestroy; later calls reuse them.
			if (!isThreadsStarted) {
				isThreadsStarted = true;
				new CloseMenu().start();
				new CloseVolume().start();
				new PlayCurrent().start();
			}
		}
	}
	
	/**
	 * True while changeLayout's full-screen mode is active; changeLayout flips it and
	 * backInitState clears it.
	 */
	boolean iszoo;
	@Override
	protected void onPause() {
		// Pauses the WebView through reflection and pauses its timers; when the activity is
		// finishing, it also loads a blank page and swaps in an empty layout so the WebView is
		// detached.
		super.onPause();
		callHiddenWebViewMethod("onPause");
		webView.pauseTimers();
		if (isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		// Saves the playback position in milliseconds so onResume can seek back to it.
		mPosition = mVideoView.getCurrentPosition();
		mVideoView.pause();
		// Balances the registration made by broadcastInit in onResume.
		unregisterReceiver(batteryReceiver);
	}

	@Override
	protected void onResume() {
		// Restores the saved position, then sets it to 0 so that 0 means nothing is waiting to be
		// restored.
		super.onResume();
		callHiddenWebViewMethod("onResume");
		webView.resumeTimers();
		if (mPosition > 0) {
			mVideoView.seekTo(mPosition);
			mPosition = 0;
		}
	    mVideoView.start();
	    // A new battery receiver is registered on each resume and unregistered in onPause.
	    broadcastInit();
	    // Another screen may have changed the subject or package in the singleton. Example:
	    // currentSubjectId "3" with singleton subject 5 sets the field to "5" and requests again;
	    // a matching subject only re-requests when the package id differs.
	    if (Integer.parseInt(currentSubjectId) != ElteToAPP.getInstance().getSubjectId()) {
	    	currentSubjectId = String.valueOf(ElteToAPP.getInstance().getSubjectId());
	    	studentTeachGuideRequst(String.valueOf(teachBaseId),currentSubjectId);
		}else{
			if(teachBaseId != ElteToAPP.getInstance().getTeachBaseId()){
				teachBaseId = ElteToAPP.getInstance().getTeachBaseId();
				studentTeachGuideRequst(String.valueOf(teachBaseId),currentSubjectId);
			}
		}
	}
	/**
	 * Looks up a public no-argument WebView method by name and invokes it; each of the three
	 * reflection exceptions is caught and ignored, so a missing method makes the call a no-op. A
	 * null webView is skipped.
	 */
	private void callHiddenWebViewMethod(String name) {  
		if (webView != null) {  
            try {  
                Method method = WebView.class.getMethod(name);  
                method.invoke(webView);  
            } catch (NoSuchMethodException e) {  
                // No such method.  
            } catch (IllegalAccessException e) {  
                // Illegal Access.  
            } catch (InvocationTargetException e) {  
                // Invocation Target Exception.  
            }  
        }  
    } 
	
	/**
	 * Handler code that resets the chosen package to none.
	 */
	public final static int CHOOSE_KNOWLEDGE_FAIL = 2001;
	/**
	 * 页面跳转
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread, so the timer threads can drive UI changes by posting codes 201,
		// 300 and 400. The codes 900–904 open other sections, passing currentClassType and style
		// values; 1000 clears the registered activities; the others update data or player widgets.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 900://返回
				backFinsih();
				break;
			case 901://课程内容
				// The singleton flag chooses between the current-class screen (type 1) and the
				// history screen (type 2).
				if(ElteToAPP.getInstance().iscontentPcSuccessful){
					skip_myclassView(MyClassActivity.class, 1,-1,0);
				}else{
					skip_myclassView(MyHistoryClassActivity.class, 2,-1,0);
				}
				break;
			case 902://复习
				skip_myclassView(ReviewConsolidationActivity.class, 3,-1,0);
				break;
			case 903://成绩
				skip_myclassView(DegreeAnalysisActivity.class, 4,-1,0);
				break;
			case 904://推荐
				skip_myclassView(RecommendResouresActivity.class, 3,4,0);
				break;
			case 1000:
				ElteToAPP.getInstance().clearActivitys();
				break;
			// Updates the label, the field and the singleton to the chosen subject, and points the
			// search dialog at it. No guide request is sent here; the dialog is only prepared for
			// choosing a package.
			case 1001://选择科目
				SubjectModel subjectModel = (SubjectModel) msg.obj;
				currentSubjectId = subjectModel.getId();
				currentSubject = subjectModel.getSubjectName();
				currentClass.setText(currentSubject+"课堂");
				ElteToAPP.getInstance().setSubjectId(Integer.parseInt(currentSubjectId));
				if (searchView == null) {
					searchView = new SearchView(context,handler,sessionId,currentSubjectId,"1");
					searchView.setIschooseSubject(true);
				}else{
					searchView.setIschooseSubject(true);
					searchView.setSubjectId(currentSubjectId);
				}
				break;
			// Clears the package in the singleton and the saved names, labels both fields "暂无" and
			// requests the guide with package "0".
			case CHOOSE_KNOWLEDGE_FAIL:
				ElteToAPP.getInstance().setTeachBaseId(0);
				baseListInfoAccoment.setKnowledgeAndTeacherName("0","","暂无");
				setTeachListData("", "暂无");
				studentTeachGuideRequst("0",currentSubjectId);
				break;
			// Expects searchView to exist already, as the search and subject-choice paths create
			// it. The chosen package is requested, then stored in the singleton and in
			// baseListInfoAccoment so that onResume and other screens see the same id.
			case 30://选择知识点
				searchView.disSearchView();
				TeachBasesModel model = (TeachBasesModel) msg.obj;
				teachBaseId = model.baseId;
				currentSubjectId = model.subjectId+"";
				studentTeachGuideRequst(teachBaseId+"",currentSubjectId);
				setTeachListData(model.knowledgeName, model.teacherName);
				ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
				baseListInfoAccoment.setKnowledgeAndTeacherName(teachBaseId+"", model.knowledgeName, model.teacherName);
				break;
			// The resource's oldDir is used as the URL to download or view.
			case 100://跳转到下载界面
				SourceModel downloadModel = (SourceModel) msg.obj;
				lookDetailsInfo(downloadModel.typeid, downloadModel.oldDir, downloadModel.extension, downloadModel.title);
				break;
			// The package id is set to 1 and stored. All lists are cleared, the video grid is
			// emptied through setKjSourceData, which plays nothing for an empty list, both players
			// are stopped, and the placeholder and failure views are shown.
			case 101://数据的加载失败
				teachBaseId = 1;
				ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
				getdataFailview.setVisibility(View.VISIBLE);
				nullZkimgData.setVisibility(View.VISIBLE);
				kjSourceData.clear();
				cksourceData.clear();
				zssourceData.clear();
				data.clear();
				childData.clear();
				focusData.clear();
				nullCkresData.setVisibility(View.VISIBLE);
				kjSourceData.clear();
				setKjSourceData(kjSourceData);
				videoPlayer.stopPlayer();
				childData.clear();
				focusData.clear();
				myAdapter.setChildData(childData);
				teachContent.setText("");
				teacherName.setText("");
				mVideoView.stopPlayback();
				textGuide_view.setVisibility(View.VISIBLE);
				break;
			// Posted by onSuccess to store the package id in the singleton once more.
			case 200:
				teachBaseId = msg.arg1;
				ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
				break;
			// Posted about every 300 ms by PlayCurrent; progress is in milliseconds, matching the
			// maximum set in onPrepared.
			case 300://定时器

				seekBar.setProgress((int) mVideoView.getCurrentPosition());
				tv_currentTime.setText(ChangSTimeS(mVideoView
						.getCurrentPosition() + ""));
				break;
			case 400://定时取消音量显示界面
				rela_volume.setVisibility(View.GONE);
				break;
			// Posted by CloseMenu after five idle seconds. It acts only while the top bar is
			// showing, and the bars become GONE when the exit animation ends.
			case 201:
				if (rela_top.getVisibility() != View.GONE) {
					AnimationSet anim = (AnimationSet) AnimationUtils
							.loadAnimation(context, R.anim.top_exit_anim);
					anim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							rela_top.setVisibility(View.GONE);
							rela_bottom.setVisibility(View.GONE);
						}
					});
					rela_top.startAnimation(anim);
					rela_bottom.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.bottom_exit_anim));
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * onFailure shows the server message and the failure view but leaves the lists and players
	 * untouched, so the previous content stays on screen.
	 */
	private AjaxCallBack<TeachGuideModel> callback = new AjaxCallBack<TeachGuideModel>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CustomToast.showToast(context, strMsg);
			pargresslayout.setVisibility(View.GONE);
			getdataFailview.setVisibility(View.VISIBLE);// 返回数据失败
		}

		@Override
		public void onSuccess(TeachGuideModel t) {
			super.onSuccess(t);
			// The response's package id becomes the current one, both here and in the singleton.
			teachBaseId = t.teachBaseId;
			ElteToAPP.getInstance().setTeachBaseId(teachBaseId);
			String learnGoals = t.learnGoals;//课堂目标
			String imFocus = t.imFocus;
			int imPoint = t.imPoint;
			String charpterName = t.charpterName;
			String teacherName = t.teacherName;
			// Saved names from baseListInfoAccoment win unless its teacher name is empty, in which
			// case the response's chapter and teacher are shown.
			if (!Tools.IsEmpty(charpterName) && !isDefaultShowTeache) {//本地记录一下节点信息是否展示
				if (baseListInfoAccoment.getTeacherName().equals("")) {
					setTeachListData(charpterName, teacherName);
				}else{
					setTeachListData(baseListInfoAccoment.getKnowledgeName(), baseListInfoAccoment.getTeacherName());
				}
				isDefaultShowTeache = true;
			}
			// The lists are cleared in place before the new response fills them.
			if (kjSourceData != null) {
				kjSourceData.clear();
				cksourceData.clear();
				zssourceData.clear();
				data.clear();
				childData.clear();
				focusData.clear();
			}
			ArrayList<SourceModel> kjs = t.kjsource;//课件
			ArrayList<SourceModel> cks = t.cksource;//参考资料
			ArrayList<SourceModel> zks = t.zssource;//我的知识
			t.message.toString();
			// The web player is stopped and the guide text is shown; setKjSourceData hides the
			// text again when the new list has items.
			videoPlayer.stopPlayer();
			textGuide_view.setVisibility(View.VISIBLE);
			// A non-empty courseware list replaces the field; otherwise the already cleared list
			// is bound, which empties the grid.
			if (kjs != null && kjs.size() > 0) {
				kjSourceData = kjs;
				setKjSourceData(kjSourceData);
			}else {
				kjSourceData.clear();
				setKjSourceData(kjSourceData);
			}
			if (cks != null && cks.size() > 0) {
				cksourceData = cks;
				setCkSourceData(cksourceData);
				nullCkresData.setVisibility(View.GONE);
			}else {
				cksourceData.clear();
				nullCkresData.setVisibility(View.VISIBLE);
			}
			// Only a non-empty knowledge list fills the three-section list and hides the failure
			// view. Example: 3 titles give 3 title rows, while childData and focusData hold one
			// row each, carrying the learning goals and the focus and point values.
			if (zks != null && zks.size() > 0) {//有数据
				Log.e("-------我有数据---------", "----");
				for (int i = 0; i < titledata.length; i++) {
					TitleModel model = new TitleModel();
					model.setTitle(titledata[i]);
					model.setImg(imgs[i]);
					data.add(model);
				}
				myAdapter.setData(data);
				
				DataModel dataModel = new DataModel(); 
				dataModel.setContent(learnGoals);
				childData.add(dataModel);//标题栏下的数据
				myAdapter.setChildData(childData);
				
				DataModel focusModel = new DataModel(); 
				focusModel.setImFocus(imFocus);
				focusModel.setImPoint(imPoint);
				focusData.add(focusModel);
				myAdapter.setFocusData(focusData);
				
				listView.setAdapter(myAdapter);
				
				zssourceData = zks;
				setZsSourceData(zssourceData);
				// Message 200 makes the handler store teachBaseId in the singleton again.
				Message msg = new Message();
				msg.what = 200;
				msg.arg1 = teachBaseId;
				handler.sendMessage(msg);
				getdataFailview.setVisibility(View.GONE);
				nullZkimgData.setVisibility(View.GONE);
			}else{//无数据
				// With no knowledge data, the failure and empty-image views are shown even if the
				// courseware or reference lists were filled above.
				Log.e("-------我没有数据---------", "----");
				CustomToast.showToast(context, "暂无数据");
				getdataFailview.setVisibility(View.VISIBLE);
				nullZkimgData.setVisibility(View.VISIBLE);
				zssourceData.clear();
			}
			// The progress layout is hidden in both branches.
			pargresslayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Passes the subject, the package and the class type to the next screen; style is sent under
	 * both "style" and "typeid". Example: the practice button sends DoTrainingActivity with type
	 * 1, style 11 and isPush 2.
	 */
	public void skip_myclassView(Class<?> who,int currentClassType,int style,int isPush) {
		Intent intent = new Intent();
		intent.setClass(Learning_beforeclass.this, who);
		intent.putExtra("currentClassType", currentClassType);  
		intent.putExtra("currentSubject", currentSubject);  
		intent.putExtra("currentSubjectId", currentSubjectId);  
		intent.putExtra("teachBaseId", teachBaseId);  
		intent.putExtra("style", style);  
		intent.putExtra("typeid", style);
		intent.putExtra("isPush", isPush);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
	}
	
	public ArrayList<SourceModel> kjSourceData;
	/**
	 * Resets the selection to the first item, rebinds the grid and starts playing it right away:
	 * extension "flv" goes to the VideoView, and anything else goes to a fresh VideoPlayer in the
	 * WebView together with the item's typeid. An empty list only empties the grid.
	 */
	public void setKjSourceData(ArrayList<SourceModel> kjsourceData) {
		this.kjSourceData = kjsourceData;
		currentVideoIndex = 0;
		videoChooseAdapter.setCurrentVideoIndex(currentVideoIndex);
		videoChooseAdapter.setKjsourceData(kjSourceData);
		videoGridView.setAdapter(videoChooseAdapter);
		if (kjSourceData.size() >0) {
			textGuide_view.setVisibility(View.GONE);
			String videourl = kjSourceData.get(currentVideoIndex).newDir;
			if (kjSourceData.get(currentVideoIndex).extension.equals("flv")) {
				zoom_icon.setVisibility(View.GONE);
				videoViewRelative.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				playerStart(videourl);
			}else {
				zoom_icon.setVisibility(View.VISIBLE);
				videoViewRelative.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				videoPlayer.stopPlayer();
				videoPlayer = new VideoPlayer(webView,context);
				videoPlayer.startPlayer(videourl, kjSourceData.get(currentVideoIndex).typeid);
			}
		}
	}
	
	private ArrayList<SourceModel> cksourceData;
	/**
	 * Rebinds the reference grid; ckResourceItemClickListener reads positions from this same list.
	 */
	public void setCkSourceData(ArrayList<SourceModel> cksource) {
		this.cksourceData = cksource;
		ckSourceAdapter.setCksourceData(cksourceData);
		ckResourceGridView.setAdapter(ckSourceAdapter);
	}
	
	/**
	 * Hands the knowledge images to MyAdapter, which also draws the three title sections.
	 */
	public void setZsSourceData(ArrayList<SourceModel> zssource) {
		this.zssourceData = zssource;
		myAdapter.setKnowledgeImageData(zssourceData);
	}
	
	/**
	 * Fills the knowledge-point and teacher labels at the top of the screen.
	 */
	public void setTeachListData(String baseName,String teachername) {
		teachContent.setText(baseName);
		teacherName.setText(teachername);
	}

	
	/** 视频控制 */
	private int MenuColseCount;// 全局变量
	/**
	 * MenuColseCount and volumeColseCount count one-second ticks from CloseMenu and CloseVolume.
	 * Setting either back to 0 keeps its overlay showing for another full period.
	 */
	private int volumeColseCount;
	/**
	 * 2 is the full-screen layout and 3 the narrow one, as changeLayout labels them.
	 */
	private int mVideoLayout = 2;
	/**
	 * Player volume in steps from 0 to 10, matching the volume seek bar's maximum.
	 */
	private int volume = 5;
	/**
	 * Playback position in milliseconds saved by onPause; 0 means there is nothing to restore.
	 */
	private long mPosition = 0;
	/**
	 * True only when buffering paused a playing video, so BUFFERING_END resumes just those videos
	 * and not ones the user paused.
	 */
	private boolean isStart;
	/**
	 * Milliseconds skipped per press of the previous or next button, so 15000 is 15 seconds.
	 */
	private int seekSpeed = 15000;
	/**
	 * Passed to setBufferSize in onPrepared.
	 */
	private int bufferSize = 128;

	/**
	 * Binds the overlay controls. The title comes from the Intent's "title" extra, and the volume
	 * bar gets a maximum of 10 so that its progress equals the volume step.
	 */
	public void videoViewInit() {
		text_pre = (TextView) findViewById(R.id.video_cotent_pre);
		mVideoView = (VideoView) findViewById(R.id.buffer);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		rela_top = (RelativeLayout) findViewById(R.id.videoControll_top);
		rela_bottom = (RelativeLayout) findViewById(R.id.videoControll_bottom);
		rela_volume = (RelativeLayout)findViewById(R.id.video_volume_layout);
		tv_title = (TextView) findViewById(R.id.videotitle);
		tv_title.setText(getIntent().getStringExtra("title"));
		tv_buffurPro = (TextView)findViewById(R.id.video_buffur_text);
		iv_battery = (ImageView) findViewById(R.id.vedio_batteryinfo);
		seekBar = (SeekBar) findViewById(R.id.video_seekBar1);
		seekBar.setOnSeekBarChangeListener(on_seekBar1);
		seekBar_volume = (SeekBar)findViewById(R.id.video_seekBar2);
		seekBar_volume.setOnSeekBarChangeListener(on_seekBar2);
		seekBar_volume.setMax(10);
		seekBar_volume.setProgress(volume);
		tv_allTime = (TextView) findViewById(R.id.video_alltime);
		tv_currentTime = (TextView) findViewById(R.id.video_curtime);
		ig_btn_changpin = (ImageButton) findViewById(R.id.video_btn_changepin);
		ig_btn_changpin.setOnClickListener(on_Click);
		ig_btn_volume = (ImageButton) findViewById(R.id.video_btn_changevolume);
		ig_btn_volume.setOnClickListener(on_Click);
		ig_btn_play = (ImageButton) findViewById(R.id.video_btn_play);
		ig_btn_play.setOnClickListener(on_Click);
		ig_btn_pre = (ImageButton) findViewById(R.id.video_btn_pre);
		ig_btn_pre.setOnClickListener(on_Click);
		ig_btn_next = (ImageButton) findViewById(R.id.video_btn_next);
		ig_btn_next.setOnClickListener(on_Click);
		liner_video_buffur = (LinearLayout) findViewById(R.id.video_buffur_layout);

	}
	/**
	 * Checking the student-answer tab opens a MessageView with dialog style 1, and reuses the
	 * instance after the first time.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.sdudentAnswer:
				if (messageView == null) {
					messageView = new MessageView(context);
					messageView.searchDialog.setDialogstyle(1);
					messageView.showSearchView();
				}else{
					messageView.searchDialog.setDialogstyle(1);
					messageView.showSearchView();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handles the back button, the tabs, the subject chooser and the search entry; each dialog is
	 * created on first use and then reused.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_next_btn://返回
				finish();
				overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
				break;
			case R.id.sdudentAnswer:
				if (messageView == null) {
					messageView = new MessageView(context);
					messageView.showSearchView();
				}else{
					messageView.showSearchView();
				}
				break;
			// Selects the guide tab again before leaving, so that tab is the one showing on
			// return.
			case R.id.practice:
				currentGuid.setChecked(true);
				skip_myclassView(DoTrainingActivity.class, 1,11,2);
				break;
			// The chooser receives the current subject as an int, parsed from currentSubjectId.
			case R.id.chooseSubject://选择科目
				if (chooseSubjectView == null) {
					chooseSubjectView = new ChooseSubjectView(context, handler,Integer.parseInt(currentSubjectId));
					chooseSubjectView.showSearchView();
				}else {
					chooseSubjectView.showSearchView();
				}
				break;
			// The search dialog keeps the subject it was created with until handler code 1001
			// changes it.
			case R.id.listsearch:
				currentGuid.setChecked(true);
				if (searchView == null) {
					searchView = new SearchView(context, handler,sessionId,currentSubjectId,"1");
					searchView.showSearchView();
				}else{
					searchView.showSearchView();
				}
				break;
			default:
				break;
			}
		};
	};
	private ChooseSubjectView chooseSubjectView;
	private TextView chooseSubject;

	/**
	 * Counts one-second ticks and posts 201 on the fifth, then starts again from 0, so the
	 * controls hide five idle seconds after the last reset.
	 */
	class CloseMenu extends Thread {
		@Override
		public void run() {
			super.run();
			while (!isEXIT) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MenuColseCount++;
				if (MenuColseCount == 5) {
					handler.sendEmptyMessage(201);
					MenuColseCount = 0;
				}
			}
		}
	}

	/**
	 * Posts 400 every two ticks, which hides the volume panel unless a volume action has reset the
	 * counter in the meantime.
	 */
	class CloseVolume extends Thread {
		@Override
		public void run() {
			super.run();
			while (!isEXIT) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				volumeColseCount++;
				if (volumeColseCount == 2) {
					handler.sendEmptyMessage(400);
					volumeColseCount = 0;
				}
			}
		}
	}

	/**
	 * Posts 300 about every 300 ms to refresh the position bar and time. The loop checks isEXIT
	 * only after sleeping, so it ends within one sleep after onDestroy.
	 */
	class PlayCurrent extends Thread {
		@Override
		public void run() {
			super.run();
			while (!isEXIT) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(300);
			}
		}
	}

	/**
	 * Toggles the top and bottom overlay bars. Hiding sets them GONE only when the exit animation
	 * ends; showing makes them visible first and resets the idle counter so the auto-hide starts
	 * over.
	 */
	public void relaShowOrGone() {
		if (rela_top.getVisibility() == View.VISIBLE) {
			AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(
					context, R.anim.top_exit_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rela_top.setVisibility(View.GONE);
					rela_bottom.setVisibility(View.GONE);
				}
			});
			rela_top.startAnimation(anim);
			rela_bottom.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.bottom_exit_anim));
		} else {
			MenuColseCount = 0;
			AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(
					context, R.anim.top_push_anim);
			rela_top.setVisibility(View.VISIBLE);
			rela_bottom.setVisibility(View.VISIBLE);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			rela_top.startAnimation(anim);
			rela_bottom.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.bottom_push_anim));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops playback and sets isEXIT, which ends the three timer loops.
		super.onDestroy();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		isEXIT = true;
	}

	/**
	 * Width of the narrow layout, captured in playerStart and used again when returning from full
	 * screen.
	 */
	int videoWidth;
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				isStart = true;
			}
			liner_video_buffur.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (isStart) {
				mVideoView.start();
				isStart = false;
			}
			liner_video_buffur.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			downloadRateView.setText(extra + "kb/s" + "  ");
			break;
		}
		return true;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		tv_buffurPro.setText( percent+"%");
	}

	/**
	 * Seeks only when the thumb is released, using the progress in milliseconds; starting a drag
	 * resets the idle counter so the bars stay visible.
	 */
	public SeekBar.OnSeekBarChangeListener on_seekBar1 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mVideoView.seekTo(seekBar.getProgress());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			MenuColseCount = 0;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	/**
	 * The new volume is applied on release; for example, progress 7 gives 0.7 on both channels,
	 * and 0 switches to the muted icon.
	 */
	public SeekBar.OnSeekBarChangeListener on_seekBar2 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			volume = seekBar.getProgress();
			mVideoView.setVolume(volume / 10.0f, volume / 10.0f);
			if (volume == 0) {
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_min);
			}else {
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_max);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			volumeColseCount = 0;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	/**
	 * Play toggles playback, but it will not start while the video is buffering. Previous and next
	 * move 15000 ms from the bar's progress, so 40000 becomes 25000 or 55000. Every press resets
	 * the idle counter.
	 */
	public View.OnClickListener on_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_btn_play:
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					ig_btn_play.setBackgroundResource(R.drawable.video_play);
				} else {
					if (!mVideoView.isPlaying() && !mVideoView.isBuffering()) {
						mVideoView.start();
						ig_btn_play.setBackgroundResource(R.drawable.video_pause);
					}

				}
				break;
			case R.id.video_btn_pre:
				int seekindex = seekBar.getProgress();
				seekindex = seekindex - seekSpeed;
				mVideoView.seekTo(seekindex);
				seekBar.setProgress(seekindex);
				break;
			case R.id.video_btn_next:
				seekindex = seekBar.getProgress();
				seekindex = seekindex + seekSpeed;
				mVideoView.seekTo(seekindex);
				seekBar.setProgress(seekindex);
				break;
			case R.id.video_btn_changepin:
				changeLayout(ig_btn_changpin);
				break;
			case R.id.video_btn_changevolume:
				rela_volume.setVisibility(View.VISIBLE);
				volumeColseCount = 0;
				break;
			}
			MenuColseCount = 0;
		}
	};

	// 触摸视频区域（底部控制栏以上）时切换控制栏的显示
	public View.OnTouchListener on_touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getY() < getResources().getDisplayMetrics().heightPixels - 110) {
				relaShowOrGone();
			}
			return false;
		}
	};
	
	/**
	 * From the narrow mode it switches to full-screen layout 2, hides the surrounding layouts and
	 * the grid, and sets isBackInitView so the back key restores the view instead of leaving. The
	 * other branch restores layout 3 at videoWidth.
	 */
	public void changeLayout(View view) {
		if (iszoo == false) {
			isBackInitView = true;
			mVideoLayout = 2;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_crop);
			top_linearlayout_view.setVisibility(View.GONE);
			bottom_linearlayout_view.setVisibility(View.GONE);
			right_linearlayout_view.setVisibility(View.GONE);
			left_framelayout_view.setVisibility(View.GONE);
			videoGridView.setVisibility(View.GONE);
			iszoo = true;
			mVideoView.setVideoLayout(mVideoLayout, 0, 1f);//全屏
			Log.e("------11------", videoViewRelative.getWidth()+"--");
		}else {
			isBackInitView = false;
			mVideoLayout = 3;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_100);
			top_linearlayout_view.setVisibility(View.VISIBLE);
			bottom_linearlayout_view.setVisibility(View.VISIBLE);
			right_linearlayout_view.setVisibility(View.VISIBLE);
			left_framelayout_view.setVisibility(View.VISIBLE);
			videoGridView.setVisibility(View.VISIBLE);
			iszoo = false;
			mVideoView.setVideoLayout(mVideoLayout, videoWidth,1f);  //窄屏
			Log.e("------22-------", videoViewRelative.getWidth()+"--");
		}

	}
	
	/**
	 * back init view
	 */
	public void backInitState(View view){
		//窄屏
		mVideoLayout = 3;
		// Does the same as changeLayout's narrow branch but leaves isBackInitView to the caller;
		// onKeyDown clears it.
		view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_100);
		top_linearlayout_view.setVisibility(View.VISIBLE);
		bottom_linearlayout_view.setVisibility(View.VISIBLE);
		right_linearlayout_view.setVisibility(View.VISIBLE);
		left_framelayout_view.setVisibility(View.VISIBLE);
		videoGridView.setVisibility(View.VISIBLE);
		iszoo = false;
		mVideoView.setVideoLayout(mVideoLayout, videoWidth,1f);  //窄屏
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Forces normal speed, and sets the seek bar maximum to the duration in milliseconds so
		// PlayCurrent's position values map straight onto it.
		mp.setPlaybackSpeed(1.0f);
		mVideoView.setBufferSize(bufferSize);
		text_pre.setVisibility(View.GONE);
		seekBar.setMax((int) mVideoView.getDuration());
		tv_allTime.setText(ChangSTimeS(mVideoView.getDuration() + ""));
		liner_video_buffur.setVisibility(View.VISIBLE);
		// After five seconds it toggles the bars once, hiding them if they show and showing them
		// otherwise.
		new Handler().postDelayed(new Runnable(){
		     public void run() {
		    	 relaShowOrGone();
		     }
		}, 5000);
	}

	/**
	 * Parses a millisecond string as an int and formats it as HH:mm:ss in GMT so that no local
	 * offset is added. Example: "3725000" gives "01:02:05". The value must fit in an int, and the
	 * hours start again at 24.
	 */
	public String ChangSTimeS(String times) {
		long ms = Integer.parseInt(times);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String hms = formatter.format(ms);
		return hms;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the stream at the end; playing again needs playerStart.
		mVideoView.stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(context, "视频打开失败！", Toast.LENGTH_SHORT).show();
		textGuide_view.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		}
		return true;
	}
	
	/**
	 * The position indexes cksourceData, the list bound by setCkSourceData; the resource's oldDir
	 * is opened through lookDetailsInfo.
	 */
	private AdapterView.OnItemClickListener ckResourceItemClickListener =	 new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			lookDetailsInfo(cksourceData.get(position).typeid,
					cksourceData.get(position).oldDir,
					cksourceData.get(position).extension,cksourceData.get(position).title);
			Log.e("------typeid=---------extension-------"+cksourceData.get(position).extension, cksourceData.get(position).typeid+"-------url==---------"+cksourceData.get(position).oldDir+"----");
		}
	};
	
	//课件资源item点击事件的监听
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			textGuide_view.setVisibility(View.GONE);
			currentVideoIndex = position;
			videoChooseAdapter.setCurrentVideoIndex(currentVideoIndex);
			String videourl = kjSourceData.get(position).newDir;
			if (kjSourceData.get(position).extension.equals("flv")) {
				zoom_icon.setVisibility(View.GONE);
				videoViewRelative.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				playerStart(videourl);
			}else {
				zoom_icon.setVisibility(View.VISIBLE);
				videoViewRelative.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				videoPlayer.stopPlayer();
				videoPlayer = new VideoPlayer(webView,context);
				videoPlayer.startPlayer(videourl,kjSourceData.get(position).typeid);
			}
		}
	};
	/**
	 * True while changeLayout's full-screen mode is active, so the back key leaves full screen
	 * instead of closing.
	 */
	private boolean isBackInitView;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isBackInitView) {
				backInitState(ig_btn_changpin);
				isBackInitView = false;
			}else{
				isBackInitView = true;
				mVideoView.stopPlayback();
				backFinsih();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// At 10 the volume stays 10, although the system stream is still raised below.
			if (volume < 10) {
				volume = volume+ 1;
			}
			if (volume > 0) {
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_max);
			}
			rela_volume.setVisibility(View.VISIBLE);
			volumeColseCount = 0;
			mVideoView.setVolume( volume / 10.0f, volume / 10.0f);
			seekBar_volume.setProgress(volume);
			AudioManager mgr1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mgr1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (volume > 0) {
				volume = volume -1; 
			}
			if (volume == 0) {
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_min);
			}
			rela_volume.setVisibility(View.VISIBLE);
			volumeColseCount = 0;
			mVideoView.setVolume( volume / 10.0f, volume / 10.0f);
			seekBar_volume.setProgress(volume);
			 AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			 mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
			break;
		}
		return true;
	}
	
	/** 广播接收 */
	public void broadcastInit(){
		// Called on each resume. A new receiver replaces the field, so onPause unregisters the
		// most recently registered one.
		IntentFilter intentFilter = new IntentFilter(
				android.content.Intent.ACTION_BATTERY_CHANGED);// 电量
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, intentFilter);
	}
	
	/** 广播接收者接收发送过来的消息 */
	 class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				int percent = level * 100 / scale;
				iv_battery.setBackgroundResource(getbattery(percent));
			}
		}

	}
	 
	 /**
	  * Bands of 20 points from 100 down to 20, then 10–19 and below 10. Example: 65 gives
	  * battery_4; values above 100 fall through to battery_5.
	  */
	 public int getbattery(int num) {
		 return num <= 100 && num >= 80 ? R.drawable.battery_5
		 : num < 80 && num >= 60 ? R.drawable.battery_4
		 : num < 60 && num >= 40 ? R.drawable.battery_3
		 : num < 40 && num >= 20 ? R.drawable.battery_2
		 : num < 20 && num >= 10 ? R.drawable.battery_1
		 : num < 10? R.drawable.battery_0
		 : R.drawable.battery_5;
		}
	 /**
	     * 返回键的点击事件
	     */
	    public void backFinsih() {
	        // Closes the screen, asks the runtime for a garbage collection and plays the same fade
	        // transition as other exits.
	        finish();
	        System.gc();
	        overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);
	    }
	
	/**
	 * Checked shows the surrounding layouts and the grid, and unchecked hides them; the video
	 * layout mode is not changed. The checkbox is visible only for non-flv courseware.
	 */
	private CompoundButton.OnCheckedChangeListener zoomCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				top_linearlayout_view.setVisibility(View.VISIBLE);
				bottom_linearlayout_view.setVisibility(View.VISIBLE);
				right_linearlayout_view.setVisibility(View.VISIBLE);
				left_framelayout_view.setVisibility(View.VISIBLE);
				videoGridView.setVisibility(View.VISIBLE);
			}
			if(!isChecked){
				top_linearlayout_view.setVisibility(View.GONE);
				bottom_linearlayout_view.setVisibility(View.GONE);
				right_linearlayout_view.setVisibility(View.GONE);
				left_framelayout_view.setVisibility(View.GONE);
				videoGridView.setVisibility(View.GONE);
			}
		}
	};

}
