/*
 * The main screen shown after sign-in. It shows the user's avatar, name, class and current
 * subject, a grid of subjects, and three counters (unread resources, unfinished exercises, wrong
 * questions not yet consolidated) that are fetched from the server for the chosen subject. Button
 * clicks open other screens through skip_myclassView, which always passes the current subject plus
 * a type, style and isPush value. One Handler carries every asynchronous result: it shows and
 * hides the shared progress dialog, opens the gallery or camera for a new avatar, and takes the
 * upload result, which then starts the avatar-update request. The subject fields (index, id, name)
 * are kept in step with the subject id held by ElteToAPP, and onResume brings them back into line
 * when another screen has changed it.
 */
package com.elteto.mainview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotra.tool.Tools;
import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.galnovik.network.DogKeeper;
import com.galnovik.pictrue.DisposePictrueActivity;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.baselistacc.BaseListInfoAccoment;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.custompackages.CustomToast;
import com.elteto.custompackages.MyImageView;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.download.MyDownLoadImage;
import com.elteto.loading_register.AccountManager;
import com.elteto.mannageruserhead.data.MannagerUserHeadData;
import com.elteto.mannageruserhead.data.SavePictureInfo;
import com.elteto.recommendresoures.EbookKnowledgeIdAccoment;
import com.elteto.recommendresoures.RecommendResouresActivity;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.service.GxCalssService;
import com.elteto.training.DoTrainingActivity;
import com.elteto.trainningconsolidate.ConsolidateActivity;
import com.elteto.uploadimg.UploadImgView;
import com.elteto.user.refresh.uploadfile.FilecloudUpload;
import com.galriren.setting.SystemStringView;
import com.mirezo.toolkit.img.ImageLoadListener;
import com.mirezo.toolkit.img.bitmap.core.BitmapDisplayConfig;
import com.mirezo.toolkit.net.http.AjaxCallBack;
import com.mirezo.toolkit.net.UrlFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面activit
 */
public class MainActivity extends BaseActivity implements ImageLoadListener {
	/**
	 * Grid adapter; it keeps which subject position is drawn as selected, so every change to
	 * chooseSubjectIndex is pushed into it.
	 */
	private MainGridViewAr mainGridViewAr;
	  /**
	   * Display config from the app-wide image loader; registering this activity as its listener
	   * routes finished loads to LoadCompleted.
	   */
	  private BitmapDisplayConfig config;
	Activity context;
	private TextView classgrid;

	private GridView main_gridView;
	/**
	 * Unread-resource count from the last count response; while it is 0, tapping the first news
	 * line shows a toast instead of opening resources.
	 */
	private  int unreadSource;
	private  Button systemSetting,learning_beforeclass/*课前自学点击事件*/,my_class/*我的课堂点击事件*/,
	review_theconsolidation/*课后复习点击事件*/,Degreeanalysis/*学情分析点击事件*/;
	private  Button brokeringResources/*经纪人资源*/,publicResources/*公共资源*/,myResources/*我的资源*/;
	private  Button myclass_btn/* 我的课堂按钮*/,historyclass_bnt/*历史课堂按钮*/,myqunazi/*我的群*/,takephotos_btn/*拍照按钮*/;
	private LinearLayout choose_class_liner/*查看方式*/;
	private  Intent intent;
	private  TextView uname/*用户名*/,
    current_subject/*当前科目*/
    ;
	private TextView mian_newsContent_one/*主页信息内容*/,
	mian_newsContent_two/*主页信息内容*/,
	mian_newsContent_three/*主页信息内容*/;
	private MyImageView userheadView;
	private SystemStringView systemStringView;
	private BaseListInfoAccoment baseListInfoAccoment;/*基本资料*/
	private EbookKnowledgeIdAccoment ebookKnowledgeIdAccoment;/*电子书对应知识点id*/
	/**
	 * Position of the current subject in subjectsData; it starts from the intent extra (default 0)
	 * and is updated on grid clicks and in onResume.
	 */
	private  int chooseSubjectIndex;
	/**
	 * Kept as a String but parsed with Integer.parseInt whenever it is pushed to ElteToAPP or
	 * compared, so it must always hold a numeric id.
	 */
	private  String currentSubjectId;
	private  String currentSubject;
	private UploadImgView uploadImgView;
	private  List<SubjectModel> subjectsData;//科目
	/**
	 * A single dialog serves both the counter loading and the image upload; whichever finishes
	 * first dismisses it.
	 */
	private  ProgressDialog uploadImgDialog;
	private String userHeadImgPath;//用户头像
	/**
	 * Camera thumbnail from the last capture, kept until onDestroy recycles it.
	 */
	private  Bitmap bitmap;
	private  String sessionId;
	String uuid;
	String classId;
	DogKeeper dog ;
	String servesAction = "com.elteto.service.ELTETO_SERVES";
	/**
	 * Handler what-values: 0 opens the gallery picker and 1 opens the camera.
	 */
	private final static int BY_UP_LOAD_IMG = 0;// 本地上传图片标识
	private final static int BY_UP_LOAD_TAKEPHOTOS = 1;// 拍照上传图片标识
	private String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// temp file
	private  Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/** 与服务器通信成功,获取用户头像返回的地址 */
	public static final int UP_LOAD_HEDADIMGSUCCESSFUL = 403;
	/** 与服务器请求失败返回的标识 */
	public static final int UP_LOAD_HEDADIMG_FAIL = 402;
	String userId;
	String avatar;
	/**
	 * URL of the most recently uploaded avatar, set from the upload-success message.
	 */
	String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		config = ElteToAPP.getInstance().imageLoader.getDisplayConfig();
		config.setListener(this);
		ElteToAPP.getInstance().addActivity(this);
		ElteToAPP.getInstance().setMainContext(this);
	    // Must run first: it reads the intent extras and sessionId that viewInit (subject label)
	    // and the count request below depend on.
	    defaultDataInit();
	    uuid = ElteToAPP.getInstance().getUuid();
	    
	    classId = ElteToAPP.getInstance().getClassId();
	    if(classId != null){
	    // Strips square brackets from the stored class id, e.g. "[12]" becomes "12" and "[3,4]"
	    // becomes "3,4"; a null id is passed on unchanged.
	    classId = classId.replace("[", "").replace("]", "");}
	    // Only the address argument differs: an app that is not on its first run passes
	    // ElteToAPP's ip, otherwise the fixed literal.
	    if(!ElteToAPP.getInstance().isIsfrist()){
	    	 dog = DogKeeper.getInstance();
	  	    dog.Login(uuid,classId, ElteToAPP.getInstance().getIp());
	    }else{
	    	   dog = DogKeeper.getInstance();
	    	    dog.Login(uuid,classId, "1111");
	    }
 
	    
	    // viewInit must come before dataInit, because dataInit sets the adapter on main_gridView,
	    // which viewInit looks up.
	    viewInit();
	    dataInit();
	    // Sends message 110 to show the dialog; the callback later sends 200 to hide it.
	    studentTeachNumCountRequst(sessionId,currentSubjectId);
	    // The service started here is stopped again in onDestroy.
	    startServes();
		
	}

	//默认数据初始化
	public void defaultDataInit(){
		context = this;
		intent =	new Intent();
		uploadImgDialog = new ProgressDialog(context);
		sessionId = ElteToAPP.getInstance().sessionId;
		userId = AccountManager.getinstance().getUserId();
		avatar = AccountManager.getinstance().geTavatar();
		Log.e("333",avatar);
		
		chooseSubjectIndex = getIntent().getIntExtra("chooseSubjectIndex", 0);
		currentSubjectId = getIntent().getStringExtra("currentSubjectId");
		currentSubject = getIntent().getStringExtra("currentSubject");
		// The caller must supply a numeric currentSubjectId extra: a missing or non-numeric value
		// makes parseInt throw and onCreate fail.
		ElteToAPP.getInstance().setSubjectId(Integer.parseInt(currentSubjectId));
		Log.e("---ds-----------------"+currentSubject, currentSubjectId+"-----------------");
		
	}
	public void startServes(){
		Intent intent =new Intent(this,
				GxCalssService.class);
		startService(intent);
	}
	public void stopServes(){
		Intent intent =new Intent(this,
				GxCalssService.class);
		stopService(intent);
	}

	//布局控件初始化
	public void viewInit(){
		userheadView= (MyImageView) findViewById(R.id.userHead);
		// The avatar and the take-photo button share one case in onClickListener, and both open
		// the upload chooser.
		userheadView.setOnClickListener(onClickListener);
		takephotos_btn= (Button) findViewById(R.id.main_takephotos);
		takephotos_btn.setOnClickListener(onClickListener);
		myqunazi= (Button) findViewById(R.id.myqunazi);
		myqunazi.setOnClickListener(onClickListener);
		uname = (TextView) findViewById(R.id.main_text_uname);
		classgrid = (TextView) findViewById(R.id.main_text_class);
		current_subject = (TextView) findViewById(R.id.main_text_currentsubjext);
		// Called only after uname, classgrid and current_subject are looked up, because
		// setUserInfo writes into all three.
		setUserInfo(userheadView);

		main_gridView = (GridView) findViewById(R.id.main_gridView);
		systemSetting = (Button) findViewById(R.id.systemSetting);
		systemSetting.setOnClickListener(onClickListener);
		choose_class_liner = 	(LinearLayout)findViewById(R.id.choose_class_btn);
		myclass_btn = (Button)findViewById(R.id.my_class_btn);
		historyclass_bnt = (Button)findViewById(R.id.my_class_history);
		// The chooser row is hidden, but its two buttons still get listeners.
		choose_class_liner.setVisibility(View.GONE);
		myclass_btn.setOnClickListener(onClickListener);
		historyclass_bnt.setOnClickListener(onClickListener);
		mian_newsContent_one = (TextView)findViewById(R.id.mian_newsContent_one);
		mian_newsContent_two = (TextView) findViewById(R.id.mian_newsContent_two);
		mian_newsContent_three = (TextView) findViewById(R.id.mian_newsContent_three);
		mian_newsContent_one.setOnClickListener(onClickListener);
		mian_newsContent_two.setOnClickListener(onClickListener);
		mian_newsContent_three.setOnClickListener(onClickListener);
		
		learning_beforeclass = (Button) findViewById(R.id.learning_beforeclass);
		learning_beforeclass.setOnClickListener(onClickListener);
		my_class = (Button) findViewById(R.id.my_class);
		my_class.setOnClickListener(onClickListener);
		review_theconsolidation = (Button) findViewById(R.id.review_theconsolidation);
		review_theconsolidation.setOnClickListener(onClickListener);
		Degreeanalysis = (Button) findViewById(R.id.Degreeanalysis);
		Degreeanalysis.setOnClickListener(onClickListener);
		brokeringResources = (Button) findViewById(R.id.brokeringResources);
		brokeringResources.setOnClickListener(onClickListener);
		publicResources = (Button) findViewById(R.id.publicResource);
		publicResources.setOnClickListener(onClickListener);
		myResources = (Button) findViewById(R.id.myResource);
		myResources.setOnClickListener(onClickListener);
		// Registered only once thanks to the null check; onDestroy unregisters it with the same
		// null check.
		if(pcToPadPictrueBroadCastReceiver == null){
			pcToPadPictrueBroadCastReceiver = new PcToPadPictrueBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter("android.galnovik.gxkt.pictrueurl"); 
            registerReceiver(pcToPadPictrueBroadCastReceiver, intentFilter); 
		}

	}

	//数据初始化
	public void dataInit(){
		subjectsData = new ArrayList<SubjectModel>();
		// The new ArrayList is replaced at once; the grid then uses the app-wide subject list.
		subjectsData = ElteToAPP.getInstance().subjectsData;
		mainGridViewAr = new MainGridViewAr(context);
		// The selected position is set before the data, so the first draw already highlights the
		// subject passed in by the intent.
		mainGridViewAr.setCurentchooseIndex(chooseSubjectIndex);
		mainGridViewAr.setData(subjectsData);
		main_gridView.setAdapter(mainGridViewAr);

		main_gridView.setOnItemClickListener(onItemClickListener);

	}
	/**
	 * 科目选择listener
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			// The count request goes out with the new id before the subject name and the app-wide
			// id are updated; its callback only touches the counters, so this order does not
			// affect them.
			chooseSubjectIndex = position;
			mainGridViewAr.setCurentchooseIndex(chooseSubjectIndex);
			currentSubjectId=subjectsData.get(position).getId();
			studentTeachNumCountRequst(sessionId,currentSubjectId);
			currentSubjectId=subjectsData.get(position).getId();
			currentSubject=subjectsData.get(position).getSubjectName();
			
			// Teach base id, ebook knowledge selection and base-list knowledge/teacher are reset
			// to 0 or empty, so screens opened next start without the previous subject's
			// selection.
			ElteToAPP.getInstance().setTeachBaseId(0);
			current_subject.setText(currentSubject+"课堂");
			ElteToAPP.getInstance().setSubjectId(Integer.parseInt(currentSubjectId));
			//发布更改科目
			if(ebookKnowledgeIdAccoment  == null){
				ebookKnowledgeIdAccoment = new EbookKnowledgeIdAccoment();
			}	
			ebookKnowledgeIdAccoment.setKnowledgeidAndKnowledgeName("", "0");
			ElteToAPP.getInstance().setTeachBaseId(0);

			if(baseListInfoAccoment == null){
				baseListInfoAccoment = new BaseListInfoAccoment();
			}
			baseListInfoAccoment.setKnowledgeAndTeacherName("0", "", "");
			
		}
	};

	
	/**
	 * 布局中控件点击事件
	 */
	private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_takephotos:
			case R.id.userHead:
				// Created on first use and reused afterwards; it is given the shared handler.
				if(uploadImgView == null){
					uploadImgView = new UploadImgView(context,handler);
					uploadImgView.showView();
				}else{
					uploadImgView.showView();
				}
				break;
			case  R.id.myqunazi:
				// Offline, only a toast is shown; otherwise the zone page URL carries the current
				// sessionId as its token.
				if(Tools.isConn(context)){
					String url = "http://" + UrlFactory.HOST + ":81/gxkt/index.php?m=member&c=login&a=sso&token="+sessionId;
					Intent intent = new Intent();
					intent.setClass(context , MyZoneActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);

				}else{
					CustomToast.showToast(context, "请检查网络情况!");
				}

				break;
			case  R.id.systemSetting:
				if(systemStringView == null){
					systemStringView = new SystemStringView(MainActivity.this,handler);
					systemStringView.showView();
				}
				else{
					systemStringView.showView();
				}
				break;
			// Arguments are target, currentClassType, style and isPush; -1 means no style and 0
			// means not opened from a main-page prompt.
			case  R.id.learning_beforeclass/*课前自学公共、我的次序*/:
				skip_myclassView(Learning_beforeclass.class, 2,-1,0);
				break;
			case  R.id.my_class/*我的课堂按钮*/:
				// Opens the live class (type 1) when ElteToAPP reports a successful PC connection,
				// and otherwise falls back to the history class (type 2).
				if(ElteToAPP.getInstance().iscontentPcSuccessful){
					skip_myclassView(MyClassActivity.class, 1,-1,0);
				}else{
					skip_myclassView(MyHistoryClassActivity.class, 2,-1,0);
				}

				break;
			case  R.id.my_class_btn/*我的课堂按钮*/:
				skip_myclassView(MyClassActivity.class, 1,-1,0);
				break;
			case  R.id.my_class_history/*历史课堂按钮*/:
				skip_myclassView(MyHistoryClassActivity.class, 2,-1,0);
				break;
			case  R.id.review_theconsolidation:
				skip_myclassView(ReviewConsolidationActivity.class, 3,-1,0);
				break;
			case  R.id.Degreeanalysis/*学情分析*/:
				skip_myclassView(DegreeAnalysisActivity.class, 4,-1,0);
				break;
			// All three resource buttons open the same activity with type 3; only style tells them
			// apart (4, 2, 3).
			case R.id.brokeringResources/*经纪人资源*/:
				skip_myclassView(RecommendResouresActivity.class, 3,4,0);
				break;
			case R.id.publicResource/*公共*/:
				skip_myclassView(RecommendResouresActivity.class, 3,2,0);
				break;
			case R.id.myResource/*我的*/:
				skip_myclassView(RecommendResouresActivity.class, 3,3,0);
				break;
			// The news lines open their screens with isPush 1 only when their counter is non-zero;
			// e.g. unreadSource 0 gives a toast, 5 opens resources with type 5, style 4.
			case R.id.mian_newsContent_one:
				if(unreadSource == 0){
					CustomToast.showToast(context, "没有未查看资源!");
				}else{
					skip_myclassView(RecommendResouresActivity.class, 5,4,1);
				}
				break;
			case R.id.mian_newsContent_two:
				// Reads the app-wide counters, which only the count callback sets.
				if(ElteToAPP.getInstance().undoQuestion == 0){
					CustomToast.showToast(context, "你没有练习题可做!");
				}else{
					skip_myclassView(DoTrainingActivity.class, 3,2,1);
				}
				break;
			case R.id.mian_newsContent_three:
				if(ElteToAPP.getInstance().errorQuestion == 0){
					CustomToast.showToast(context, "你没有可巩固的错题可做!");
				}else{
					skip_myclassView(ConsolidateActivity.class, 3,2,1);
				}
				break;
				
			
			}

		}
	};
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	private final int  CAMERA = 500;//照相ID
	private final int LOCAL = 600;//本地图片ID

	/**
	 * Message hub: 200 hides the progress dialog, 110 shows it with a loading text, and 1000
	 * clears every activity registered with ElteToAPP.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case  200:{
				disMissDialog();
				break;
			}
			case  110:{
				showDialog("信息加载中......");
				break;
			}
			case  1000:{
				ElteToAPP.getInstance().clearActivitys();
				break;
			}
			case BY_UP_LOAD_IMG:
				// Reuses the field intent; setType and setAction overwrite it on each pick, so
				// repeated picks start the same request.
				intent.setType("image/*");//设置Intent所启动的要打开的文件的数据类型 
				intent.setAction(Intent.ACTION_GET_CONTENT);//设置Intent的Action属性 

				startActivityForResult(intent, LOCAL);
				break;
			case  BY_UP_LOAD_TAKEPHOTOS:
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA);
				break;
				
			// msg.obj holds the uploaded avatar's URL. It is saved locally, shown (or the default
			// drawable is used when empty), and then sent to the server as the user's avatar, even
			// when empty.
			case UP_LOAD_HEDADIMGSUCCESSFUL:{
				path = (String) msg.obj;
				MannagerUserHeadData.getinstance().SaveInfoData(path);
				if(!Tools.IsEmpty(path)){
					new MyDownLoadImage(null, path, userheadView, true,"png",true).execute(path);
					Log.e("我是上传图片后得到的网络新地址----",path);
				}else{
					userheadView.setBackgroundResource(R.drawable.user_head_img);
				}
				//服务器请求头像更新
				UpdateUserAvatarRequst avatarRequst=new UpdateUserAvatarRequst(context,handler,sessionId);
				avatarRequst.studentUpdateUserAvatarRequst(upUserImgcallback,userId,path);
				disMissDialog();

				break;
			}
			// Only dismisses the dialog; control then falls into default, which does nothing.
			case UP_LOAD_HEDADIMG_FAIL:{
				disMissDialog();
			}
			
			default:break;
			}
		};
	};
	
	//拦截返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for BACK, so the key is consumed and this screen cannot be closed with it;
		// other keys return false and are left unhandled here.
		return keyCode == KeyEvent.KEYCODE_BACK;
    }


	//与服务器请求callback
		private AjaxCallBack<TeachNumCountModel> callback
		=new AjaxCallBack<TeachNumCountModel>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomToast.showToast(context, strMsg);
				handler.sendEmptyMessage(200);
			}

			@Override
			public void onSuccess(TeachNumCountModel t) {
							super.onSuccess(t);
				unreadSource=t.unreadSource;
				// These two counts are stored in ElteToAPP because the news-line click checks read
				// them from there, not from local fields.
				ElteToAPP.getInstance().undoQuestion = t.undoQuestion;
				ElteToAPP.getInstance().errorQuestion = t.errorQuestion;
				String failInfo = t.message == null ? "" : t.message.toString();
				mian_newsContent_one.setText(Tools.sp("有"+unreadSource+"个资源未查看......"));
				// Lets any link spans in the formatted text react to touches.
				mian_newsContent_one.setMovementMethod(LinkMovementMethod.getInstance());
				mian_newsContent_two.setText(Tools.sp("有"+ElteToAPP.getInstance().undoQuestion+"道强化练习未完成......"));
				mian_newsContent_two.setMovementMethod(LinkMovementMethod.getInstance());
				mian_newsContent_three.setText(Tools.sp("有"+ElteToAPP.getInstance().errorQuestion+"道错题未巩固....."));
				mian_newsContent_three.setMovementMethod(LinkMovementMethod.getInstance());
			    Log.e("-----------d-------SS--"+unreadSource, "-------------");
				handler.sendEmptyMessage(200);
			}
		};
		
	//头像更新请求callback
		private AjaxCallBack<UpdateUserAvatarModel> upUserImgcallback
		=new AjaxCallBack<UpdateUserAvatarModel>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomToast.showToast(context, strMsg);
				handler.sendEmptyMessage(200);
			}

			@Override
			public void onSuccess(UpdateUserAvatarModel t) {
							super.onSuccess(t);
				String resultInfo=t.resultInfo;
				String failInfo = t.message == null ? "" : t.message.toString();
				if(resultInfo != null){
				CustomToast.showToast(context, resultInfo);
				}else{
					CustomToast.showToast(context, failInfo);
				}
				handler.sendEmptyMessage(200);
			}
		};
	
	
	/**
	 * Each call builds a fresh request object; the dialog is shown first, so every call must end
	 * with the callback sending 200.
	 */
	public void studentTeachNumCountRequst(String sessionId,String currentSubjectId){
		handler.sendEmptyMessage(110);
		StudentTeachNumCountRequst	teachNumCountRequst=new  StudentTeachNumCountRequst(context,handler,sessionId);
		teachNumCountRequst.studentTeachNumCountRequst(callback,currentSubjectId);
		
	}
	

	//可跳转页面点击事件
	public void skip_myclassView(Class<?> who,int currentClassType,int style,int isPush){
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, who);
		intent.putExtra("currentClassType",currentClassType);
		intent.putExtra("currentSubject",currentSubject);
		intent.putExtra("currentSubjectId",currentSubjectId);
		intent.putExtra("style",style);
		intent.putExtra("isPush",isPush);
		startActivity(intent);
		// Replaces the default screen transition with the two alpha animations.
		overridePendingTransition(R.anim.alpha_have_no,R.anim.alpha_no_have);

	}
	/*************************************用户头像相关逻辑*************************************************/
	/**
	 * 设置用户图像
	 * @param img
	 */
	public void setUserInfo(ImageView img) {
		// Loads the avatar from AccountManager's URL when it is non-empty, otherwise uses the
		// default drawable. Name and class come from the login preferences, and each default is
		// its own key name.
		userHeadImgPath=MannagerUserHeadData.getinstance().getUserHeadImgPath();// 获取用户头像绝对路径
		if (!Tools.IsEmpty(avatar)) {
			new MyDownLoadImage(null, avatar, img, true,"jpg",true).execute(avatar);
		}else {
			img.setBackgroundResource(R.drawable.user_head_img);
		}
				String userName=AccountManager.getinstance().LogInPre.getString("realname", "realname");
				String classnames=AccountManager.getinstance().LogInPre.getString("classnames", "classnames");
				uname.setText(userName);
				classgrid.setText(classnames);
				current_subject.setText(currentSubject+"课堂");
      
	}
	
	@Override
	protected void onDestroy() {
		// Releases in this order: the camera bitmap if it has not been recycled, the background
		// service, then the picture receiver.
		super.onDestroy();

		if (bitmap != null && !bitmap.isRecycled()) {
			 bitmap.recycle();
				bitmap = null;
		}
		stopServes();
		if(pcToPadPictrueBroadCastReceiver != null){
			unregisterReceiver(pcToPadPictrueBroadCastReceiver);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or a result without data does nothing. Both branches below also require
		// RESULT_OK.
		if (resultCode == RESULT_CANCELED||data==null) {
			return;
		}else{
			Bundle extras = data.getExtras();

			if (requestCode == CAMERA&&resultCode == RESULT_OK&&data!=null) {
				// The camera returns a thumbnail in the "data" extra; it is written to a file so
				// that a path can be downscaled and uploaded like a gallery pick.
				bitmap = (Bitmap)extras.get("data");
				userheadView.setVisibility(View.VISIBLE);

				String path = SavePictureInfo.ByPathSavePic(bitmap);
				upLoadingimg(Tools.getSmallBitmap(path),path);
			} else if (requestCode == LOCAL&&resultCode == RESULT_OK&&data!=null) {

				userheadView.setVisibility(View.VISIBLE);
				Uri uri = data.getData();
				// Resolves the picked content Uri to a file path by reading the MediaStore DATA
				// column of the first row.
				String[] projection = {MediaStore.Images.Media.DATA};   
				Cursor cursor = managedQuery(uri,projection,null,null,null);   
				if(cursor!=null){      
					getContentResolver();  
					int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
					cursor.moveToFirst();  
					String path = cursor.getString(colunm_index);  

					upLoadingimg(Tools.getSmallBitmap(path),path);
				} 
			}
		}

	}
	/**
	 * Reads sessionId fresh from ElteToAPP. Without a bitmap or a session it only shows a failure
	 * toast; otherwise the upload reports back through handler, whose 403 and 402 cases dismiss
	 * the dialog shown here.
	 */
	public void upLoadingimg(Bitmap bitmap,String path){
		String sessionId =  ElteToAPP.getInstance().sessionId;
		if(bitmap != null && sessionId != null ){
			showDialog("图片上传中");
			FilecloudUpload  filecloudUpload = new FilecloudUpload(handler,ElteToAPP.getInstance().sessionId,bitmap,path);
			filecloudUpload.filecloudUploadRequst();
		}else{
			CustomToast.showToast(context, "上传图片失败!");
		}

	}

	/**
	 * The title is fixed and only the message changes; an outside touch cannot dismiss the dialog,
	 * so it stays up until disMissDialog runs.
	 */
	public void showDialog(String title){

		uploadImgDialog.setTitle("请稍后......");
		uploadImgDialog.setMessage(title);
		uploadImgDialog.setCanceledOnTouchOutside(false);
		uploadImgDialog.show();
	}
	public void disMissDialog(){
		uploadImgDialog.dismiss();
	}
	/*************************************用户头像相关逻辑*************************************************/

	 
	 
	private class PcToPadPictrueBroadCastReceiver extends BroadcastReceiver {  
        
        @Override  
        public void onReceive(Context context, Intent intent) { 
            // Forwards the broadcast's pictrueUrl extra to DisposePictrueActivity; intents with
            // other actions are ignored.
            String action = intent.getAction();  
            if(action.equals("android.galnovik.gxkt.pictrueurl")){  
            	Intent pictrueIntent = new Intent(MainActivity.this,DisposePictrueActivity.class);
				pictrueIntent.putExtra("pictrueUrl", intent.getStringExtra("pictrueUrl"));
				startActivity(pictrueIntent);
            }  
        }  
    }  
	 /**
	  * Null until viewInit registers it, which is why onDestroy checks it before unregistering.
	  */
	 PcToPadPictrueBroadCastReceiver pcToPadPictrueBroadCastReceiver;
	 
	 @Override
		protected void onResume() {
		 // A "yes" flag means a resource was viewed elsewhere, so the counts are refreshed and the
		 // flag reset. Otherwise, if another screen changed the app subject (e.g. local "3", app
		 // 5), the id, counts, index, label and grid selection are all switched to 5.
		 if(ElteToAPP.getInstance().studentIsLookSourceSucces.equals("yes")){
			 //就更新未查看资源数
			 studentTeachNumCountRequst(sessionId,currentSubjectId);
			 ElteToAPP.getInstance().studentIsLookSourceSucces = "no";
		 }else{
			 if(Integer.parseInt(currentSubjectId) != ElteToAPP.getInstance().getSubjectId()){
				 currentSubjectId = String.valueOf(ElteToAPP.getInstance().getSubjectId()); 
			     studentTeachNumCountRequst(sessionId,currentSubjectId);
			     chooseSubjectIndex = currentSubjectIndex(Integer.parseInt(currentSubjectId),subjectsData);
			     currentSubject=subjectsData.get(chooseSubjectIndex).getSubjectName();
			     current_subject.setText(currentSubject+"课堂");
			     mainGridViewAr.setCurentchooseIndex(chooseSubjectIndex);
				 
			 }
		 }
      super.onResume();
		}
	 
	 /**
	  * Linear search comparing string forms of the ids; the last match wins and no match returns
	  * 0, e.g. id 5 in ["2","5","7"] gives 1.
	  */
	 public int currentSubjectIndex(int subjectId,List<SubjectModel> subjectsData){
		 int currentSubjectIndex = 0;
		 for (int i = 0; i < subjectsData.size(); i++) {
			 if(String.valueOf(subjectId).equals(subjectsData.get(i).getId())){
				 currentSubjectIndex = i;
			 }
		}
		 return currentSubjectIndex;
	 }
	 

	 
	@Override
	public void LoadCompleted(View imageView, Bitmap bitmap, String url) {
		((ImageView)imageView).setImageBitmap(bitmap);
	}
	/**
	 * Failed loads and progress updates are ignored, so a failed load leaves whatever the view
	 * already shows.
	 */
	@Override
	public void LoadFailed(View imageView, String url) {
	}
	@Override
	public void LoadProgress(View imageView, String url, int percent) {
	}
	
}
