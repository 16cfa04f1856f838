/*
 * Shows one resource from the launching intent, chosen by the typeid extra: an image, a gallery
 * picture or a video. Images load into an ImageView, and a progress dialog stays up until the
 * loader's listener dismisses it. flv videos play in a Vitamio VideoView with custom top and
 * bottom control bars, while other videos go to VideoPlayer inside the WebView. Three ticker
 * threads post message codes 201, 300 and 400 to the main-thread handler, which hides the bars,
 * refreshes the seek bar and hides the volume panel. The ticker threads share MenuColseCount and
 * volumeColseCount with the input handlers, which zero them to postpone hiding, and the loops run
 * until onDestroy sets isEXIT.
 */
package com.elteto.details;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.elteto.classbefor.VideoPlayer;
import com.mirezo.toolkit.img.ImageLoadListener;
import com.mirezo.toolkit.img.ImageLoader;
import com.mirezo.toolkit.img.bitmap.core.BitmapDisplayConfig;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Implements the Vitamio callbacks itself so playerStart can register this activity as the info,
 * buffering, prepared, completion and error listener of mVideoView.
 */
public class LookCkResourceActivity extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private VideoPlayer videoPlayer;
	/**
	 * Filled from intent extras in getIntentInfo; typeid selects the display path in dataInit
	 * ("2", "3" or "6") and extension decides which player a video uses.
	 */
	private String toptitle, url, extension, typeid;
	private Button back_next_btn;
	private LinearLayout topbar_liner;
	private RelativeLayout relative_imageView,videoViewRelative;
	private TextView topTitle_view, downprogress_text;
	private WebView webView;
	Context mContext;
	private ImageView imageView;
	ImageLoader imgload;
	BitmapDisplayConfig config;
	/**
	 * isEXIT ends the ticker loops; isStart records that buffering paused the video, so only that
	 * pause is undone when buffering ends.
	 */
	private boolean isEXIT, isStart;
	boolean iszoo;
	/**
	 * isscreenFull tracks whether the top bar is shown after an image tap; isBackInitView is true
	 * while the layout picked by changeLayout is active, so Back restores layout 0 before leaving.
	 */
	private boolean isscreenFull, isBackInitView;
	private VideoView mVideoView;
	private TextView downloadRateView, text_pre,tv_title;// 提示下载率的TextView
	/**
	 * Seconds since the last interaction with the control bars or the volume panel; ticker threads
	 * increment them and input handlers reset them to 0 to delay auto-hiding.
	 */
	private int MenuColseCount = 0, volumeColseCount = 0;
	private ImageButton ig_btn_play, ig_btn_pre, ig_btn_next,ig_btn_changpin,ig_btn_volume;
	private RelativeLayout rela_top, rela_bottom,rela_volume;
	private SeekBar seekBar,seekBar_volume;
	private TextView tv_allTime, tv_currentTime, tv_buffurPro;
	private LinearLayout liner_video_buffur;private ImageView iv_battery;
	private BatteryReceiver batteryReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lookdetails_layout);
		// Order matters: getIntentInfo sets toptitle, url, typeid and the loader config that
		// viewInit and dataInit read, and viewInit binds the views dataInit shows or hides.
		getIntentInfo();
		viewInit();
		dataInit();
	}
	public void getIntentInfo(){
		imgload = ImageLoader.create(this);
		imgload.clearCache();
		config = imgload.getDisplayConfig();
		config.setAutoScale(true);
		config.setBitmapWidth(800);
		config.setBitmapHeight(600);
		// Both completion and failure dismiss the dialog that dataInit shows when the image was
		// not already in memory; progress reports are ignored.
		ImageLoadListener mlistener = new ImageLoadListener() {
			
			@Override
			public void LoadProgress(View view, String uri, int progress) {
			}
			
			@Override
			public void LoadFailed(View view, String uri) {
				HideDlg();
			}
			
			@Override
			public void LoadCompleted(View view, Bitmap bm, String uri) {
				HideDlg();
			}
		};
		config.setListener(mlistener);
		mContext = this;
		toptitle = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		extension=getIntent().getStringExtra("extension");
		typeid=getIntent().getStringExtra("typeid");
	}
	
	ProgressDialog mpDialog;
	//关闭进度条
	private void HideDlg(){
		// The null check covers the case where ShowDlg never ran, such as an image served from
		// memory.
		if(mpDialog!=null)
			mpDialog.dismiss();
	}
	
	private void ShowDlg(){
		// A new dialog is created on each call and replaces the reference, so HideDlg dismisses
		// only the most recent one.
		mpDialog =new ProgressDialog(this);		
		//设置进度条风格，风格为圆形，旋转的 
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 标题 
        mpDialog.setTitle("提示"); 
        //设置ProgressDialog 提示信息
        mpDialog.setMessage("正在下载中");
        //设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
        mpDialog.setIndeterminate(false); 
        //设置ProgressDialog 是否可以按退回按键取消
        mpDialog.setCancelable(true);
        mpDialog.show();
	}
	
	public void viewInit(){
		back_next_btn=(Button)findViewById(R.id.back_next_btn);
		back_next_btn.setOnClickListener(onClickListener);
		topTitle_view=(TextView)findViewById(R.id.toptitle);
		topTitle_view.setText(toptitle);
		imageView = (ImageView) findViewById(R.id.imageView);
		relative_imageView=(RelativeLayout)findViewById(R.id.relative_imageView);
		webView = (WebView) findViewById(R.id.webView);
		videoViewRelative=(RelativeLayout)findViewById(R.id.videoViewRelative);
		// The video controls are bound for every resource type, since playerStart and the control
		// handlers use these fields.
		videoViewInit();
		webView.setWebChromeClient(webChromeClient);
		topbar_liner=(LinearLayout)findViewById(R.id.topbar_liner);
		imageView.setOnClickListener(onClickListener);
		downprogress_text=(TextView)findViewById(R.id.downprogress_text);
	}
	
	public void dataInit(){
		// Any other typeid changes no visibility and loads nothing.
		if(typeid.equals("2")){//图片
			Log.e("---图片--------"+extension, url+"---");
			webView.setVisibility(View.GONE);
			relative_imageView.setVisibility(View.VISIBLE);
			videoViewRelative.setVisibility(View.GONE);
			// display reports whether the bitmap was already in memory; only a miss shows the
			// dialog, which the listener from getIntentInfo later dismisses.
			Boolean isInMemory = imgload.display(imageView, url,config);
			if(!isInMemory){
				ShowDlg();
			}
		}else if(typeid.equals("3")){//视频
			// Only the exact lowercase extension flv goes to the Vitamio view; other extensions
			// are played by VideoPlayer in the WebView.
			if(extension.equals("flv")){
				webView.setVisibility(View.GONE);
				relative_imageView.setVisibility(View.GONE);
				videoViewRelative.setVisibility(View.VISIBLE);
				playerStart(url);
			}else{
				webView.setVisibility(View.VISIBLE);
				relative_imageView.setVisibility(View.GONE);
				videoViewRelative.setVisibility(View.GONE);
				videoPlayer =new VideoPlayer(webView, mContext);
				// typeid is "3" on this branch, so the player receives 3.
				videoPlayer.startPlayer(url,Integer.parseInt(typeid));
			}
		}else if(typeid.equals("6")){//图集
			webView.setVisibility(View.GONE);
			relative_imageView.setVisibility(View.VISIBLE);
			videoViewRelative.setVisibility(View.GONE);
			// The gallery path uses the application-wide loader without the custom config, so no
			// progress dialog is involved.
			ElteToAPP.getInstance().imageLoader.display(imageView, url);
		}
	}
	
	private WebChromeClient webChromeClient=new WebChromeClient(){};
	
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_next_btn:
				finish();
				// Called right after finish so the fade animations replace the default exit
				// transition.
				LookCkResourceActivity.this.overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
				break;
			case R.id.imageView:
				// isscreenFull is shared with onclick(), so image taps and taps through
				// onTouchListener toggle the same top bar state.
				if (!isscreenFull) {
					topbar_liner.setVisibility(View.VISIBLE);
					isscreenFull = true;
				}
				else {
					topbar_liner.setVisibility(View.GONE);
					isscreenFull = false;
				}
				break;
			}
		}
	};
	//捕获手指触屏事件
	public int down_y = 0;
	public int move_y = 0;
	PointF downP = new PointF();
	PointF curP = new PointF();
	/**
	 * Counts a gesture as a tap only when the up position equals the down position exactly, e.g.
	 * down (100,200) and up (100,200) calls onclick and consumes the event; any movement returns
	 * false.
	 */
	private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			curP.x = event.getX();
			curP.y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downP.x = event.getX();
				downP.y = event.getY();
				down_y = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				move_y = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (downP.x == curP.x && downP.y == curP.y) {
					onclick();
					move_y = 0;
					down_y = 0;
					return true;
				}
			}
			return false;
		}
	};
	public void onclick() {
		if (!isscreenFull) {
			topbar_liner.setVisibility(View.VISIBLE);
			isscreenFull = true;
		}
		else {
			topbar_liner.setVisibility(View.GONE);
			isscreenFull = false;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// WebView's onPause and onResume are looked up by name through reflection before the
		// timers are paused.
		callHiddenWebViewMethod("onPause");
		// pauseTimers pauses timers for every WebView in the process, not only this one; onResume
		// resumes them.
		webView.pauseTimers();
		// When finishing, the page is replaced with about:blank and the whole layout with an empty
		// frame, detaching the WebView from the window.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		callHiddenWebViewMethod("onResume");
		webView.resumeTimers();
	}
	/**
	 * Looks up a public no-argument WebView method by name and invokes it; a null webView, a
	 * missing method or a throwing call all end silently.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			}
			catch (NoSuchMethodException e) {
			}
			catch (IllegalAccessException e) {
			}
			catch (InvocationTargetException e) {
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 201:
				// Skips the exit animation when the bars are already gone, so the 5-second tick
				// does nothing while they are hidden.
				if(rela_top.getVisibility()!=View.GONE){
					AnimationSet startPushAnim = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.top_exit_anim);
					startPushAnim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						// Visibility is changed at the end of the top animation so both bars stay
						// visible while sliding out.
						@Override
						public void onAnimationEnd(Animation animation) {
							rela_top.setVisibility(View.GONE);
							rela_bottom.setVisibility(View.GONE);
						}
					});
					rela_top.startAnimation(startPushAnim);
					rela_bottom.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.bottom_exit_anim));
				}
				break;
			case 300:
				// The seek bar's max is the duration in ms set in onPrepared, so the position in
				// ms maps straight to progress; e.g. 65000 shows 00:01:05.
				seekBar.setProgress((int) mVideoView.getCurrentPosition());
				tv_currentTime.setText(ChangSTimeS(mVideoView.getCurrentPosition()+""));
				break;
			case 400:
				rela_volume.setVisibility(View.GONE);
				break;
			}
		};
	};
	
	//videoplayer
	private int mVideoLayout = 2;
	private Uri uri;
	/**
	 * Volume on a 0 to 10 scale, divided by 10 for the 0.0 to 1.0 value the player takes, so 5
	 * gives 0.5.
	 */
	private int volume = 5;
	private long mPosition = 0;
	/**
	 * seekSpeed is the jump in milliseconds used by the previous and next buttons.
	 */
	private int seekSpeed = 15*1000,bufferSize=128;
	public void playerStart(String path) {
		// An empty path only shows a toast; no playback or thread is started.
		if ("".equals(path)) {
			Toast.makeText(mContext, "必须设置媒体文件的URL才能播放！", Toast.LENGTH_LONG).show();
		}
		else {
			uri = Uri.parse(path);
			// Stops anything already playing before switching to the new URI.
			mVideoView.stopPlayback();
			mVideoView.setVideoURI(uri);
			// No built-in controller; the activity's own top and bottom bars provide the controls.
			mVideoView.setMediaController(null);
			mVideoView.requestFocus();
			mVideoView.setVideoQuality(-16);
			int maxVolume = 10;
			mVideoView.setVolume((float) volume / maxVolume, (float) volume / maxVolume);// 设置音量 从0.0到1.0
			mVideoView.setOnInfoListener(this);
			mVideoView.setOnBufferingUpdateListener(this);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnCompletionListener(this);
			mVideoView.setOnErrorListener(this);
			// Touches on the video toggle the custom bars through on_touch.
			mVideoView.setOnTouchListener(on_touch);
			mVideoLayout = 2;
			mVideoView.setVideoLayout(mVideoLayout, 0.0F, 1.0F);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置在当前activity哪个通道使用音量
			//线程
			new CloseMenu().start();
			new CloseVolume().start();
			new PlayCurrent().start();
		}
	}
	public void videoViewInit(){
		text_pre = (TextView) findViewById(R.id.video_cotent_pre);
		mVideoView = (VideoView) findViewById(R.id.buffer);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		rela_top = (RelativeLayout) findViewById(R.id.videoControll_top);//调解布局
		rela_bottom = (RelativeLayout) findViewById(R.id.videoControll_bottom);
		rela_volume = (RelativeLayout) findViewById(R.id.video_volume_layout);
		// top
		tv_title=(TextView)findViewById(R.id.videotitle);
		tv_title.setText(getIntent().getStringExtra("title"));
		tv_buffurPro = (TextView) findViewById(R.id.video_buffur_text);//屏幕底下 进度部分
		iv_battery = (ImageView) findViewById(R.id.vedio_batteryinfo);
		seekBar = (SeekBar) findViewById(R.id.video_seekBar1);
		seekBar.setOnSeekBarChangeListener(on_seekBar1);
		seekBar_volume = (SeekBar) findViewById(R.id.video_seekBar2);
		seekBar_volume.setOnSeekBarChangeListener(on_seekBar2);
		// The volume seek bar uses the same 0 to 10 scale as volume.
		seekBar_volume.setMax(10);
		seekBar_volume.setProgress(volume);
		tv_allTime = (TextView) findViewById(R.id.video_alltime);
		tv_currentTime = (TextView) findViewById(R.id.video_curtime);
		// bottom
		ig_btn_changpin = (ImageButton) findViewById(R.id.video_btn_changepin);
		ig_btn_changpin.setOnClickListener(on_Click);
		ig_btn_changpin.setVisibility(View.GONE);
		ig_btn_volume = (ImageButton) findViewById(R.id.video_btn_changevolume);
		ig_btn_volume.setOnClickListener(on_Click);
		ig_btn_volume.setVisibility(View.GONE);
		ig_btn_play = (ImageButton) findViewById(R.id.video_btn_play);
		ig_btn_play.setOnClickListener(on_Click);
		ig_btn_pre = (ImageButton) findViewById(R.id.video_btn_pre);
		ig_btn_pre.setOnClickListener(on_Click);
		ig_btn_next = (ImageButton) findViewById(R.id.video_btn_next);
		ig_btn_next.setOnClickListener(on_Click);
		liner_video_buffur = (LinearLayout) findViewById(R.id.video_buffur_layout);
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mVideoView!=null){
			mVideoView.stopPlayback();
		}
		// Each ticker thread sees this flag and leaves its loop after its current sleep.
		isEXIT = true;
	}
	/**
	 * Toggles the control bars: when visible, plays exit animations and hides them at the end;
	 * otherwise shows them at once, plays push animations and zeroes MenuColseCount so the
	 * 5-second auto-hide starts over.
	 */
	public void relaShowOrGone() {
		if(rela_top.getVisibility()==View.VISIBLE){
			AnimationSet startPushAnim = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.top_exit_anim);
			startPushAnim.setAnimationListener(new Animation.AnimationListener() {
				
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
			rela_top.startAnimation(startPushAnim);
			rela_bottom.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.bottom_exit_anim));
		}else{
			MenuColseCount=0;
			AnimationSet startPushAnim = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.top_push_anim);
			// Bars are made visible before the animation starts so the push-in is drawn.
			rela_top.setVisibility(View.VISIBLE);
			rela_bottom.setVisibility(View.VISIBLE);
			startPushAnim.setAnimationListener(new Animation.AnimationListener() {
				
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
			rela_top.startAnimation(startPushAnim);
			rela_bottom.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.bottom_push_anim));
		}
	}
	//播放当前进度条刷新线程
	class PlayCurrent extends Thread{

		/**
		 * Ticks every 300 ms, so the seek bar and current time refresh about three times a second.
		 */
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
	//媒体隐藏部分线程
	class CloseMenu extends Thread{

		/**
		 * Counts one per second; after 5 ticks without a reset it asks the handler to hide the
		 * bars and starts counting again.
		 */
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
				if(MenuColseCount==5){
					handler.sendEmptyMessage(201);
					MenuColseCount=0;
				}
			}
		}
	}
	/**
	 * Same pattern for the volume panel: code 400 is sent once two ticks pass without
	 * volumeColseCount being reset.
	 */
	class CloseVolume extends Thread{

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
				if(volumeColseCount==2){
					handler.sendEmptyMessage(400);
					volumeColseCount=0;
				}
			}
		}
	}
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
			// extra holds the download rate reported by the player, shown with a kb/s suffix.
			downloadRateView.setText(extra + "kb/s" + "  ");
			break;
		}
		return true;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percentage is shown unchanged, e.g. 42 becomes "42%".
		tv_buffurPro.setText(percent+"%");
	}
	@Override
	public void onCompletion(MediaPlayer mp) {//播放完成
		mVideoView.stopPlayback();
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(mContext, "视频打开失败！", Toast.LENGTH_SHORT).show();
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {//准备完成
		mp.setPlaybackSpeed(1.0f);
		mVideoView.setBufferSize(bufferSize);
		
		text_pre.setVisibility(View.GONE);
		seekBar.setMax((int) mVideoView.getDuration());
		tv_allTime.setText(ChangSTimeS(mVideoView.getDuration() + ""));
		liner_video_buffur.setVisibility(View.VISIBLE);
		//不预览隐藏
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				relaShowOrGone();
			}
		},5*1000);
		
	}
	/**
	 * Formats milliseconds as HH:mm:ss by treating them as an instant after the epoch in GMT, so
	 * no zone offset shifts the hours; e.g. "3725000" gives "01:02:05". The text must parse as an
	 * int and hours run 00 to 23.
	 */
	public String ChangSTimeS(String times) {//时间转换
	    long ms=Integer.parseInt(times);
	    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	    return formatter.format(ms);
	}
	//进度条
	public  SeekBar.OnSeekBarChangeListener on_seekBar1 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks only on release, not on every step of a drag; starting a drag zeroes
			// MenuColseCount so the bars stay up.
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
	//音量控制条
	public SeekBar.OnSeekBarChangeListener on_seekBar2 = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Applied on release: progress 0 to 10 becomes player volume 0.0 to 1.0, and the icon
			// switches to the muted image only at 0.
			volume=seekBar.getProgress();
			mVideoView.setVolume((float)volume/10, (float)volume/10);
			if(volume==0){
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_min);
			}else{
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_max);
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Restarts the 2-second volume-panel timer while the user drags.
			volumeColseCount = 0;
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
		}
	};
	//按钮点击事件
	public View.OnClickListener on_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.video_btn_play:
					// Start is skipped while the player is buffering, so the play button does
					// nothing then.
					if(mVideoView.isPlaying()){
						mVideoView.pause();
						ig_btn_play.setBackgroundResource(R.drawable.video_play);
					}else if(!mVideoView.isPlaying()&&!mVideoView.isBuffering()){
						mVideoView.start();
						ig_btn_play.setBackgroundResource(R.drawable.video_pause);
					}
					break;
				case R.id.video_btn_pre:
					// Jumps 15 s from the seek bar's progress; e.g. progress 60000 seeks to 45000
					// for previous and 75000 for next, and the bar is moved to match.
					int seekindex=seekBar.getProgress()-seekSpeed;
					mVideoView.seekTo(seekindex);
					seekBar.setProgress(seekindex);
					break;
				case R.id.video_btn_next:
					seekindex=seekBar.getProgress()+seekSpeed;
					mVideoView.seekTo(seekindex);
					seekBar.setProgress(seekindex);
					break;
				case R.id.video_btn_changepin:
					changeLayout(ig_btn_changpin);
					break;
				case R.id.video_btn_changevolume:
					rela_volume.setVisibility(View.VISIBLE);
					volumeColseCount=0;
					break;
			}
			// Any click on these buttons restarts the 5-second auto-hide.
			MenuColseCount=0;//刷新主界面关闭时间
		}
	};
	//屏幕触摸事件
	public View.OnTouchListener on_touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches in the bottom 110 pixels are ignored and any other touch toggles the bars;
			// e.g. on a 1920-pixel screen only y below 1810 toggles. Returning false leaves the
			// event unconsumed.
			int screenHeight=getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
			if(event.getY()<screenHeight-110){
				relaShowOrGone();
			}
			return false;
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity; the ACTION_UP case does nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			
			break;
		}
		return true;
	}
	/**
	 * Alternates between layout 2 and layout 0 with matching icons; choosing 2 sets isBackInitView
	 * so the next Back press returns to 0 instead of closing.
	 */
	public void changeLayout(View view){
		if(!iszoo){
			isBackInitView=true;
			mVideoLayout = 2;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_crop);
			iszoo=true;
		}else{
			isBackInitView=false;
			mVideoLayout =0;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_100);
			iszoo=false;
		}
		mVideoView.setVideoLayout(mVideoLayout, 0.0F, 1.0F);
	}
	public void backInitState(View view){//回复默认状态
		// Used by Back while isBackInitView is set, putting layout 0 and its icon back.
		mVideoLayout =0;
		view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_100);
		mVideoView.setVideoLayout(mVideoLayout, 0.0F, 1.0F);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(isBackInitView){
				backInitState(ig_btn_changpin);
				isBackInitView=false;
			}else{
				mVideoView.stopPlayback();
				backFinsih();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Capped at 10, and each press also raises the system music stream; e.g. volume 7
			// becomes 8 and the player gets 0.8.
			if(volume < 10){
				volume++;
			}
			if(volume>0){
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_max);
			}
			rela_volume.setVisibility(View.VISIBLE);
			// Showing the panel and zeroing the counter gives it a fresh 2 seconds before code 400
			// hides it.
			volumeColseCount=0;
			mVideoView.setVolume((float)volume/10, (float)volume/10);
			seekBar_volume.setProgress(volume);
			
			AudioManager am1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Floors at 0, where the icon switches to the muted image.
			if(volume > 0){
				volume--;
			}
			if(volume==0){
				ig_btn_volume.setBackgroundResource(R.drawable.video_volme_min);
			}
			rela_volume.setVisibility(View.VISIBLE);
			volumeColseCount=0;
			mVideoView.setVolume((float)volume/10, (float)volume/10);
			seekBar_volume.setProgress(volume);
			AudioManager am2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
			break;
		}
		return true;
	}
	public void backFinsih(){
		finish();
		// Requests garbage collection after finish; the pending transition then replaces the
		// default exit animation with a fade.
		System.gc();
		LookCkResourceActivity.this.overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}
	//监听电池变化
	public void broadcastInit(){
		// Battery broadcasts are sticky, so the receiver gets the current state right after
		// registering.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
		batteryReceiver = new BatteryReceiver();  
        registerReceiver(batteryReceiver, intentFilter);
	}
	class BatteryReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
			{
				// Converts to a percentage with integer division, e.g. level 45 of scale 100 gives
				// 45; missing extras default to 0 and 100, giving 0.
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				iv_battery.setBackgroundResource(getbattery(level * 100 / scale));
			}
		}
	}
	/**
	 * Maps a percentage to one of six icons: 80 to 100, 60 to 79, 40 to 59 and 20 to 39 in
	 * 20-point bands, then 10 to 19, then below 10; e.g. 45 gives battery_3 and 5 gives battery_0.
	 * Values above 100 fall to the last return and get battery_5.
	 */
	public int getbattery(int num) {
		if (num <= 100 && num >= 80) {
			return R.drawable.battery_5;
		}
		else if (num < 80 && num >= 60) {
			return R.drawable.battery_4;
		}
		else if (num < 60 && num >= 40) {
			return R.drawable.battery_3;
		}
		else if (num < 40 && num >= 20) {
			return R.drawable.battery_2;
		}
		else if (num < 20 && num >= 10) {
			return R.drawable.battery_1;
		}
		else if (num < 10) {
			return R.drawable.battery_0;
		}
		return R.drawable.battery_5;
	}
}
