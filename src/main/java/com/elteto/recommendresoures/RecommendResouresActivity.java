/*
 * Shows a grid of learning resources in one of four modes chosen by the integer `style`: 1 unread
 * teacher resources, 2 public resources split into five type tabs, 3 my resources, 4
 * teacher-recommended resources. Each mode has a request object that starts an asynchronous call.
 * Its `AjaxCallBack` field replaces the cached list for that mode, points `rourcesAdapter` or
 * `trAdapter` at it, re-attaches the adapter to the grid and dismisses the shared progress dialog.
 * Typing in the search box filters the current cached list into a separate search list, and
 * `isSearchRes` tells the click and dialog code which list a grid position refers to. The
 * `Handler` receives messages from the left menu, knowledge and subject pickers and request
 * helpers; it changes the shared `knowledgeid`, `currentSubjectId` and change flags, then reloads
 * or navigates away.
 */
package com.elteto.recommendresoures;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovik.baseclass.BaseActivity;
import com.galnovik.baseclass.ElteToAPP;
import com.galnovik.elteto.R;
import com.dalsabex.myclass.MyClassActivity;
import com.dalsabex.myhistoryclass.MyHistoryClassActivity;
import com.elteto.classbefor.Learning_beforeclass;
import com.elteto.custompackages.CustomToast;
import com.elteto.degreeanalysis.DegreeAnalysisActivity;
import com.elteto.details.DownResouces;
import com.elteto.details.LookCkResourceActivity;
import com.elteto.leftmenu.Main_leftMenu;
import com.elteto.mainview.SubjectModel;
import com.elteto.reviewconsolidation.ReviewConsolidationActivity;
import com.elteto.search.ChooseSubjectView;
import com.elteto.search.SearchView;
import com.elteto.search.TeachBasesModel;
import com.mirezo.toolkit.net.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A single activity instance holds all caches, so switching tabs can reuse a list instead of
 * requesting it again unless a change flag or success flag says otherwise.
 */
public class RecommendResouresActivity extends BaseActivity {


	private GridView gridView;
	private TrAdapter trAdapter;
	private RourcesAdapter rourcesAdapter;
	private SearchView searchView;
	/**
	 * Full list for style 1, replaced by `callback` on each successful load and filtered by
	 * `searchRes`.
	 */
	private List<SourceDetailModel> sourceData;
	/**
	 * Style 1 search results; holds matches only while `isSearchRes` is true.
	 */
	private List<SourceDetailModel> searchSourceData;
	private String sessionId;
	/**
	 * True while the search box has text. Click and long-click code then index into the search
	 * list instead of the full list, so it must always match what the adapter was last given.
	 */
	private boolean isSearchRes;
	/**
	 * Search results for styles 2, 3 and 4, which all share this one list.
	 */
	private List<PublicSourcesModel> searchPublicSourceData;
	/**
	 * The list the public or my-resources grid is showing. It points at one of the cached lists
	 * below rather than holding a copy, and style 2 search filters from it.
	 */
	private List<PublicSourcesModel> tempsourceData;
	/**
	 * Cache for the "all" public type tab. The next four lists cache the other type tabs, and
	 * `initModles` empties all five together.
	 */
	private List<PublicSourcesModel> publicsourceData;
	private List<PublicSourcesModel> public_kejian_sourceData;
	private List<PublicSourcesModel> public_dianzi_sourceData;
	private List<PublicSourcesModel> public_shiyan_sourceData;
	private List<PublicSourcesModel> public_lv_sourceData;
	/**
	 * My-resources cache, replaced by `studentCallback` and emptied each time its tab is checked.
	 */
	private List<PublicSourcesModel> mysourceData;
	/**
	 * Teacher-recommended cache. `teacherCallback` may replace it with the response list or a
	 * fresh empty list.
	 */
	private List<PublicSourcesModel> teachersourceData;
	private Button back_next_btn;
	private RadioGroup res_gp,public_res_gp;
	public RadioButton all_res_rb,kejian_res_rb,dianz_res_rb,shiyan_res_rb,lv_res_rb;
	RadioButton brokeringResources,publicResources,myResources;
	private TextView currentsubject,downtext_text,nulldata_text,chooseKnowledge,chooseSubject;
	private ProgressDialog loadImgDialog;
	private  LinearLayout public_res_style_liner;
	private EditText searchresoures_edit;
	/**
	 * Selected public type tab, one of the `PUBLIC_RES_*` constants below. It starts at
	 * `PUBLIC_RES_ALL`, which is the only tab `dataInit` loads for style 2.
	 */
	private int public_res_stype=20;
	public static final int PUBLIC_RES_ALL	=	20;
	public static final int PUBLIC_RES_KEJIAN	=	21;
	public static final int PUBLIC_RES_DIANZI	=	22;
	public static final int PUBLIC_RES_SHIYAN	=	23;
	public static final int PUBLIC_RES_LV	=	24;
	/**
	 * Knowledge id sent with most list requests. `getIntentInfoInit` turns an empty stored value
	 * into "1", and handler case 101 resets it to "1".
	 */
	private String knowledgeid="1";
	private EbookKnowledgeIdAccoment ebookKnowledgeIdAccoment;
	/**
	 * Set by the knowledge handlers so the next visit to a tab reloads instead of showing its
	 * cache. Each flag is cleared by the tab that consumes it.
	 */
	private boolean isChangeknoledgeid_Publicres,isChangeknoledgeid_Teacherres,isChangeknoledgeid_Myres;
	private ChooseSubjectView chooseSubjectView;
	private View view;
	// style: 1 unread teacher resources, 2 public resources, 3 my resources, 4 teacher-recommended resources
	private int currentClassType,isPush,style,teachBaseId;
	private String currentSubject,currentSubjectId;
	private int currentpager=1;
	private StudentPublicSourceRequst studentPublicSourceRequst;
	private StudentMySourceRequst studentMySourceRequst;
	private GetStudentSourceRequst getStudentSourceRequst;
	Activity context;
	/**
	 * Message `what` that carries a `SubjectModel` in `obj`.
	 */
	public static final int CHOOSE_SUBJECT	=	1001;
	/**
	 * Message `what` that makes every style reload with knowledge id "-1".
	 */
	public static final int CHOOSE_KNOWLEDGE_FAIL =2001;
	private RadioButton toptitle_radiobtn;
	/**
	 * Grid position of the last long press, read later when the confirm button of the dialog is
	 * pressed.
	 */
	int currentPoaition;
	/**
	 * Set by handler message 200. It makes the next check of the my-resources tab reload from the
	 * server rather than show the cache.
	 */
	private boolean issuccessFul=false;
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters. The inflated `view` is needed by `Main_leftMenu` in `viewInit`,
		// the intent values fill the title text there, and `loadImgDialog` must exist before
		// `dataInit` calls `showDialog`.
		super.onCreate(savedInstanceState);
		view=getLayoutInflater().inflate(R.layout.teacherrecomment_layout, null);
		setContentView(view);
		ElteToAPP.getInstance().addActivity(this);
		context=this;
		getIntentInfoInit();
		loadImgDialog = new ProgressDialog(context);
		viewInit();
		dataInit();
	}
	public void getIntentInfoInit(){
		// Reads launch parameters; `style` defaults to -1 when absent, which makes `dataInit`
		// start no request.
		sessionId=ElteToAPP.getInstance().sessionId;
		currentSubject=getIntent().getStringExtra("currentSubject");
		currentSubjectId=getIntent().getStringExtra("currentSubjectId");
		currentClassType=getIntent().getIntExtra("currentClassType", 1);
		isPush=getIntent().getIntExtra("isPush", 0);
		style=getIntent().getIntExtra("style", -1);
		// The subject id from the intent is replaced here by the app-wide subject id, so the
		// global value wins.
		currentSubjectId=ElteToAPP.getInstance().getSubjectId()+"";
		ebookKnowledgeIdAccoment=new EbookKnowledgeIdAccoment();
		knowledgeid=ebookKnowledgeIdAccoment.getKnowledgeid();
		// An empty stored knowledge id falls back to "1" so requests never send an empty id.
		if(knowledgeid.equals(""))
			knowledgeid="1";
	}
	public void viewInit(){
		 toptitle_radiobtn=(RadioButton) findViewById(R.id.toptitle_radiobtn);
		 gridView=(GridView) findViewById(R.id.tr_gridview);
		 // Both listeners resolve the tapped position against the list picked by `style` and
		 // `isSearchRes`.
		 gridView.setOnItemClickListener(onItemClickListener);
		 gridView.setOnItemLongClickListener(onItemLongClickListener);
		 back_next_btn=(Button) findViewById(R.id.back_next_btn);
		 back_next_btn.setOnClickListener(onClickListener);
		 currentsubject=(TextView) findViewById(R.id.currentsubject);
		 currentsubject.setText(currentSubject+"课堂");
		 res_gp=(RadioGroup) findViewById(R.id.res_gp);
		 res_gp.setOnCheckedChangeListener(onCheckedChangeListener);
		 brokeringResources=(RadioButton) findViewById(R.id.brokeringResources);
		 publicResources=(RadioButton) findViewById(R.id.publicResource);
		 myResources=(RadioButton) findViewById(R.id.myResource);
		 // The left menu gets this activity's handler and the number 5; the menu items seen in the
		 // handler (900-905, 1000) arrive through it.
		 new Main_leftMenu(context, view, handler,5);
		 downtext_text=(TextView) findViewById(R.id.downtext_text);
		 nulldata_text=(TextView) findViewById(R.id.nulldata_text);
		 chooseKnowledge=(TextView) findViewById(R.id.chooseKnowledge);
		 chooseKnowledge.setOnClickListener(onClickListener);
		 chooseSubject=(TextView) findViewById(R.id.chooseSubject);
		 chooseSubject.setOnClickListener(onClickListener);
		 searchresoures_edit=(EditText) findViewById(R.id.searchresoures_edit);
		 // Every text change re-filters the current list; see `watcher`.
		 searchresoures_edit.addTextChangedListener(watcher);
		 publicViewInit();
	}
	public void publicViewInit(){
		public_res_style_liner=(LinearLayout) findViewById(R.id.public_res_style_liner);
		public_res_gp=(RadioGroup) findViewById(R.id.public_res_gp);
		all_res_rb=(RadioButton) findViewById(R.id.all_res_rb);
		kejian_res_rb=(RadioButton) findViewById(R.id.kejian_res_rb);
		dianz_res_rb=(RadioButton) findViewById(R.id.dianz_res_rb);
		shiyan_res_rb=(RadioButton) findViewById(R.id.shiyan_res_rb);
		lv_res_rb=(RadioButton) findViewById(R.id.lv_res_rb);
		// The type tabs share one listener with the top-level tabs, so `onCheckedChanged` switches
		// on button ids from both groups.
		public_res_gp.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	public void dataInit() {
		 // All lists are created before any request so callbacks, search and tab switches can call
		 // `clear()` and `size()` on them.
		 sourceData=new ArrayList<SourceDetailModel>();
		 searchSourceData=new ArrayList<SourceDetailModel>();
		 searchPublicSourceData=new ArrayList<PublicSourcesModel>();
		 trAdapter=new TrAdapter(context);
		 tempsourceData=new ArrayList<PublicSourcesModel>();
		 publicsourceData=new ArrayList<PublicSourcesModel>();
		 mysourceData=new ArrayList<PublicSourcesModel>();
		 teachersourceData=new ArrayList<PublicSourcesModel>();
		 public_kejian_sourceData=new ArrayList<PublicSourcesModel>();
		 public_dianzi_sourceData=new ArrayList<PublicSourcesModel>();
		 public_shiyan_sourceData=new ArrayList<PublicSourcesModel>();
		 public_lv_sourceData=new ArrayList<PublicSourcesModel>();
		 rourcesAdapter=new RourcesAdapter(context);
	   // Style 1 starts with an empty grid and loads only after a subject is chosen (see
	   // `CHOOSE_SUBJECT` in the handler).
	   if(style==1){

		}else if(style==2){
			 public_res_style_liner.setVisibility(View.VISIBLE);
			 publicResources.setChecked(true);
			  showDialog("数据加载中...");
			  toptitle_radiobtn.setText("公共资源");
			  if(public_res_stype==PUBLIC_RES_ALL){
				  if(studentPublicSourceRequst==null)
					  studentPublicSourceRequst=new StudentPublicSourceRequst(sessionId);
				  // Requests restype "0" with page "1" and page size "100". The same page values
				  // are used by every public request in this class.
				  studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid, currentSubjectId,"0","1","100");
			  }
			}else if(style==3){
			  showDialog("数据加载中...");
			  toptitle_radiobtn.setText("我的资源");
			  myResources.setChecked(true);
			  if(studentMySourceRequst==null)
				  studentMySourceRequst=new StudentMySourceRequst(sessionId);
			  // My resources are first loaded with knowledge id "1" rather than the stored
			  // `knowledgeid`.
			  studentMySourceRequst.studentSourceRequst(studentCallback,"1",currentSubjectId);
			}else if(style==4){
				showDialog("数据加载中...");
				toptitle_radiobtn.setText("老师推荐资源");
				brokeringResources.setChecked(true);
				  // The request object is created once and reused, so later reloads in the handler
				  // can call it directly.
				  if(getStudentSourceRequst==null){
					  getStudentSourceRequst =new GetStudentSourceRequst(sessionId);
					  getStudentSourceRequst.studentSourceRequst(teacherCallback,knowledgeid,currentSubjectId,"1","100");
				 }else{
					 getStudentSourceRequst.studentSourceRequst(teacherCallback,knowledgeid,currentSubjectId,"1","100");
				 }
			}
	}
	private Handler handler = new Handler() {
		// Dispatches on `msg.what`; unknown codes are ignored.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 30:
				    // Ends any search first so the reloaded list is shown unfiltered and clicks
				    // index the full list.
				    skipSearchRes();
					isChangeknoledgeid_Teacherres=true;
					isChangeknoledgeid_Publicres=true;
					isChangeknoledgeid_Myres=true;
					// The search view must already exist here; it is created by the knowledge
					// picker click or by `CHOOSE_SUBJECT` before it can send this message.
					searchView.disSearchView();
					TeachBasesModel teachBasesModel=(TeachBasesModel) msg.obj;
					teachBaseId=teachBasesModel.baseId;
					currentSubjectId=teachBasesModel.subjectId+"";
					knowledgeid=teachBasesModel.knowledgeId+"";
				    currentSubjectId=teachBasesModel.subjectId+"";
					// Stores the new knowledge id and name so a later `getIntentInfoInit` picks
					// them up.
					ebookKnowledgeIdAccoment.setKnowledgeidAndKnowledgeName(knowledgeid,teachBasesModel.knowledgeName);
							 if(style==2){
								  // Every public type cache is emptied, so any type tab visited
								  // later refetches with the new knowledge id; only the current
								  // tab is requested now.
								  initModles();
								  toptitle_radiobtn.setText("公共资源");
								  showDialog("数据加载中...");
								  // Maps the current tab to its restype code. For example,
								  // `PUBLIC_RES_DIANZI` (22) requests with "402", and
								  // `PUBLIC_RES_ALL` (20) with "0".
								  switch (public_res_stype) {
											case PUBLIC_RES_ALL:
												studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid+"", currentSubjectId,"0","1","100");
												break;
											case PUBLIC_RES_KEJIAN:
												studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid+"", currentSubjectId,"401","1","100");
												break;
											case PUBLIC_RES_DIANZI:
												studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid+"", currentSubjectId,"402","1","100");
													break;
											case PUBLIC_RES_SHIYAN:
												studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid+"", currentSubjectId,"404","1","100");
													break;
											case PUBLIC_RES_LV:
												studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid+"", currentSubjectId,"405","1","100");
												 break;
											default:
												 break;
									  }
							 }else if(style==3){
								  showDialog("数据加载中...");
								  toptitle_radiobtn.setText("我的资源");
								  studentMySourceRequst.studentSourceRequst(studentCallback,knowledgeid,currentSubjectId);
								}else if(style==4){
									showDialog("数据加载中...");
									toptitle_radiobtn.setText("老师推荐的资源");
									getStudentSourceRequst.studentSourceRequst(teacherCallback,knowledgeid,currentSubjectId,"1","100");
							    }
					break;
			case 101:
					// Shows the empty-data text, clears the style 1 adapter and resets the
					// knowledge id to "1".
					nulldata_text.setVisibility(View.VISIBLE);
					if(trAdapter!=null){
						trAdapter.clearData();
					}
				 knowledgeid="1";
				 break;
			// Ends any search and stores "0" for both the knowledge id and the name, then requests
			// the current style's list with knowledge id "-1" and the current subject.
			case CHOOSE_KNOWLEDGE_FAIL:
				 skipSearchRes();
				 ebookKnowledgeIdAccoment.setKnowledgeidAndKnowledgeName("0","0");
				 isChangeknoledgeid_Teacherres=true;
				 isChangeknoledgeid_Publicres=true;
				 isChangeknoledgeid_Myres=true;
						 if(style==2){    
							  initModles();
							  toptitle_radiobtn.setText("公共资源");
							  showDialog("数据加载中...");
							  switch (public_res_stype) {
										case PUBLIC_RES_ALL:
											studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,"-1", currentSubjectId,"0","1","100");
											break;
										case PUBLIC_RES_KEJIAN:
											studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,"-1", currentSubjectId,"401","1","100");
											break;
										case PUBLIC_RES_DIANZI:
											studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,"-1", currentSubjectId,"402","1","100");
												break;
										case PUBLIC_RES_SHIYAN:
											studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,"-1", currentSubjectId,"404","1","100");
												break;
										case PUBLIC_RES_LV:
											studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,"-1", currentSubjectId,"405","1","100");
											 break;
										default:
											 break;
								  }
						 }else if(style==3){
							  showDialog("数据加载中...");
							  toptitle_radiobtn.setText("我的资源");
							  studentMySourceRequst.studentSourceRequst(studentCallback,"-1",currentSubjectId);
							}else if(style==4){
								getStudentSourceRequst.studentSourceRequst(teacherCallback,"-1",currentSubjectId,"1","100");
						   }
									break;
			case 200:
				   // Marks a successful change, so the next check of the my-resources tab reloads
				   // (see the `issuccessFul` branch in `onCheckedChanged`).
				   issuccessFul=true;
				   loadImgDialog.dismiss();
				break;
			case 201:
				// Only closes the progress dialog opened before the request.
				loadImgDialog.dismiss();
			   break;
			// Empties the my-resources list and ends any search, then reloads it with the current
			// knowledge id and subject.
			case 202:
					 if(mysourceData!=null){
						 mysourceData.clear();
						}
					 skipSearchRes();
					 studentMySourceRequst.studentSourceRequst(studentCallback,knowledgeid,currentSubjectId);
				break;
			case 900:
				      finish();
					  break;
			 case 902:
				 // Each menu target opens another screen with a class type and style -1, then this
				 // activity finishes inside `skip_myclassView`.
				 skip_myclassView(ReviewConsolidationActivity.class,3,-1);
			       break;
			 case 903: 
				 skip_myclassView(DegreeAnalysisActivity.class,4,-1);
			     break;
			 case 905:
					 skip_myclassView(Learning_beforeclass.class,1,-1);
					break;
			 case 901:
				 // The global connection flag chooses between the live class screen (type 1) and
				 // the history screen (type 2).
				 if(ElteToAPP.getInstance().iscontentPcSuccessful){
					 skip_myclassView(MyClassActivity.class,1,-1);
				 }else{
					 skip_myclassView(MyHistoryClassActivity.class,2,-1);  
				 }
			   break;
			 case 1000:
			    	// Closes every activity registered through `addActivity`, including this one.
			    	ElteToAPP.getInstance().clearActivitys();
				 break;
			 case CHOOSE_SUBJECT:
         	Log.e("XXXX", "XXXXXXXX");
         	 SubjectModel subjectModel=(SubjectModel) msg.obj;
          	 currentSubjectId=subjectModel.getId(); 
          	 currentSubject=subjectModel.getSubjectName();
          	 currentsubject.setText(currentSubject+"课堂");
          	  // `parseInt` throws `NumberFormatException` if the subject id is not numeric, after
          	  // the title has already changed.
          	  ElteToAPP.getInstance().setSubjectId(Integer.parseInt(currentSubjectId));
         	// Only style 1 reloads right away. Styles 2 to 4 just hand the new subject to the
         	// search view, and their lists change when a knowledge point is picked (message 30).
         	if(style==1){
				skipSearchRes();
				showDialog("数据加载中...");
				toptitle_radiobtn.setText("老师推荐资源");
					  // A new request object is built on every subject change rather than cached
					  // in a field.
					  new TeachUnreadSourceDetailRequst(sessionId).teachUnreadSourceDetailRequst(callback,currentSubjectId,"1","100"); 
			}else if(style==2){
					  toptitle_radiobtn.setText("公共资源");
				// The search view is shared by styles 2-4 and created lazily; an existing one only
				// gets the new subject id.
				if(searchView==null){
					 searchView=new SearchView(context, handler, sessionId,currentSubjectId,"2");
					 searchView.setIschooseSubject(true);
				}else{
					searchView.setIschooseSubject(true);
					searchView.setSubjectId(currentSubjectId);
				}
			}else  if(style==3){
				    toptitle_radiobtn.setText("我的资源");
				if(searchView==null){
					searchView=new SearchView(context, handler, sessionId, currentSubjectId,"2");
					searchView.setIschooseSubject(true);
				}else{
					searchView.setIschooseSubject(true);
					searchView.setSubjectId(currentSubjectId);
				}
			}	else  if(style==4){
				if(searchView==null){
					 searchView=new SearchView(context, handler, sessionId,currentSubjectId,"2");
					 searchView.setIschooseSubject(true);
				}else{
					searchView.setIschooseSubject(true);
					searchView.setSubjectId(currentSubjectId);
				}
			}
				  break;
			default:
				break;
			}
		}
	};
	/**
	 * Every style uses isSearchRes to choose between the filtered list and the full list for the
	 * tab. The size checks skip the click when the chosen list is empty.
	 */
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(style==1){
				// The local name shadows the field; style 1 indexes without a size check, so the
				// position must exist in the chosen list.
				List<SourceDetailModel> sourceData=isSearchRes?searchSourceData:RecommendResouresActivity.this.sourceData;
				String extension=sourceData.get(position).extension;
				lookDetailsInfo( sourceData.get(position).typeid,sourceData.get(position).oldDir,extension,sourceData.get(position).title);
			}else if(style==2){
				// An empty list skips the click, so nothing opens and no index exception occurs.
				if(!isSearchRes){
					if(tempsourceData!=null){
						if(tempsourceData.size()>0){
							 int restypeid=tempsourceData.get(position).restypeid;
							 String restitle=tempsourceData.get(position).resTitle;
							lookDetailsInfo( restypeid,tempsourceData.get(position).resOldUrl,tempsourceData.get(position).extension,restitle);
						}
					}
				}else{
					if(searchPublicSourceData!=null){
						if(searchPublicSourceData.size()>0){
							int restypeid=searchPublicSourceData.get(position).restypeid;
							String restitle=searchPublicSourceData.get(position).resTitle;
							lookDetailsInfo( restypeid,searchPublicSourceData.get(position).resOldUrl,searchPublicSourceData.get(position).extension,restitle);
						}
					}
				}
			}else if(style==3){
				if(!isSearchRes){
					if(mysourceData!=null){
						if(mysourceData.size()>0){
							int restypeid=mysourceData.get(position).restypeid;
							String restitle=mysourceData.get(position).resTitle;
							lookDetailsInfo( restypeid,mysourceData.get(position).resOldUrl,mysourceData.get(position).extension,restitle);
						}
					}
				}else{
					if(searchPublicSourceData!=null){
						if(searchPublicSourceData.size()>0){
							int restypeid=searchPublicSourceData.get(position).restypeid;
							String restitle=searchPublicSourceData.get(position).resTitle;
							lookDetailsInfo( restypeid,searchPublicSourceData.get(position).resOldUrl,searchPublicSourceData.get(position).extension,restitle);
						}
					}
				}
			}else if(style==4){
					if(!isSearchRes){
						if(teachersourceData!=null){
							if(teachersourceData.size()>0){
								int restypeid=teachersourceData.get(position).restypeid;
								String restitle=teachersourceData.get(position).resTitle;
								lookDetailsInfo( restypeid,teachersourceData.get(position).resOldUrl,teachersourceData.get(position).extension,restitle);
								// Style 4 also reports the view to the server with the item's
								// `ssid` after opening it, for both the full and the filtered
								// list.
								StudentSourceViewRequst	sourceViewRequst=new StudentSourceViewRequst(context, handler, sessionId);
								sourceViewRequst.studentSourceViewRequst(teachersourceData.get(position).ssid+"");
							}
						}
					}else{
						if(searchPublicSourceData!=null){
							if(searchPublicSourceData.size()>0){
								int restypeid=searchPublicSourceData.get(position).restypeid;
								String restitle=searchPublicSourceData.get(position).resTitle;
								lookDetailsInfo( restypeid,searchPublicSourceData.get(position).resOldUrl,searchPublicSourceData.get(position).extension,restitle);
								StudentSourceViewRequst	sourceViewRequst=new StudentSourceViewRequst(context, handler, sessionId);
								sourceViewRequst.studentSourceViewRequst(searchPublicSourceData.get(position).ssid+"");
							}
						}
					}
			}
		}

	};
	 private AdapterView.OnItemLongClickListener onItemLongClickListener=new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {currentPoaition=position;
					Log.e("--------------我长按了------",style+"-----------------");
					// My resources (style 3) get the remove dialog (id 1); every other style gets
					// the add-to-mine dialog (id 0).
					if(style==3){
						showDialog(1);
					}else{
						showDialog(0);
					}
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}  
	 };
	@Override
	    protected Dialog onCreateDialog(int id){
	    final AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
	        alertDialog.setTitle("提示");
	        // The icon comes from the Vitamio library's resources, not this app's R class.
	        alertDialog.setIcon(io.vov.vitamio.R.drawable.ic_launcher);
	        Dialog dialog=null;
	        switch(id){

	            case 0:
	               alertDialog.setMessage("\t\t\t\t\t\t确认将资源设置成我的资源！");
	               // The cancel label sits on the positive button and does nothing. The confirming
	               // action is attached to the negative button below.
	               alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
	                  });
	               alertDialog.setNegativeButton("确认", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						   showDialog("资源设成我的资源中..");
						   // `sourceId` stays 0 for styles other than 2 and 4, and "0" is then
						   // sent.
						   int sourceId=0;
						   if(style==2){
							   // Uses the same list the grid shows, so the saved position maps to
							   // the long-pressed item.
							   sourceId= (isSearchRes?searchPublicSourceData:tempsourceData).get(currentPoaition).resid;
						   
						   }else if(style==4){
							   sourceId= (isSearchRes?searchPublicSourceData:teachersourceData).get(currentPoaition).resid;
						   }
						   // The helper gets the handler, so its result can come back as a handler
						   // message.
						   new StudentSetToMySourceRequst(context, handler, sessionId).studentSetToMySourceRequst(sourceId+""); 
					}
	                });
	               dialog=alertDialog.create();
	               break;
	            case 1:
	            	alertDialog.setMessage("\t\t\t\t\t\t确认将资源移除我的资源！");
		               alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
		                  });
		               alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							   showDialog("资源移除中..");
							   // Picks from the search list while filtering, otherwise from the
							   // my-resources cache, matching what the grid shows.
							   int sourceId=(isSearchRes?searchPublicSourceData:mysourceData).get(currentPoaition).resid;
							   new StudentRemoveFromMySourceRequst(context, handler, sessionId).studentRemoveFromMySourceRequst(sourceId+""); 
						}
		                });
		               dialog=alertDialog.create();
	           		break;	
	            default:
	               // Unknown ids still get a titled dialog with no message or buttons.
	               dialog=alertDialog.create();
	               break;
	           }


	        return dialog;
	    }

	
	
	 /**
	  * On failure the cached teacher list is emptied. On success it is replaced by the response
	  * list, or by an empty list when the response has none; both show the empty-data text.
	  */
	 private AjaxCallBack<getstudentSourceModel> teacherCallback=new AjaxCallBack<getstudentSourceModel>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The error text is shown as a toast and the empty-data text stays visible over
				// the grid.
				CustomToast.showToast(context, strMsg);
				loadImgDialog.dismiss();
				nulldata_text.setVisibility(View.VISIBLE);
				teachersourceData.clear();
			}

			@Override
			public void onSuccess(getstudentSourceModel t) {
				super.onSuccess(t);
				if(teachersourceData!=null){
					teachersourceData.clear();
				}
				// The field now points at the response list, so the list cleared above is no
				// longer used here.
				teachersourceData=t.datas;
				t.message.toString();
				if(teachersourceData!=null){
					// The style is set before the data so the adapter renders the items for the
					// current mode.
					rourcesAdapter.setStyle(style);
					rourcesAdapter.setSourceData(teachersourceData);
					// Re-attaching the adapter makes the grid rebuild from the new list.
					gridView.setAdapter(rourcesAdapter);
					if(teachersourceData.size()==0){
						nulldata_text.setVisibility(View.VISIBLE);
						CustomToast.showToast(context, "暂无数据");
					}else{
						nulldata_text.setVisibility(View.GONE);
					}
				}else{
					// A fresh empty list keeps later `size()` and `clear()` calls on this field
					// working.
					teachersourceData=new ArrayList<PublicSourcesModel>();
					nulldata_text.setVisibility(View.VISIBLE);
					CustomToast.showToast(context, "暂无数据");
				}
				loadImgDialog.dismiss();
			}
		};
	 private AjaxCallBack<StudentSourceModel> studentCallback=new AjaxCallBack<StudentSourceModel>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomToast.showToast(context, strMsg);
				loadImgDialog.dismiss();
				nulldata_text.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(StudentSourceModel t) {
				super.onSuccess(t);
				ArrayList<PublicSourcesModel> sourceData=t.datas;
				t.message.toString();
				if(sourceData!=null){
					Log.e("-----------d-------SS--"+sourceData.size(), "-------------");
					// My resources and `tempsourceData` now share the response list, so the
					// long-press and search code index the same items.
					mysourceData=sourceData;
				    rourcesAdapter.setStyle(style);
					tempsourceData=mysourceData;
					rourcesAdapter.setSourceData(tempsourceData);
					gridView.setAdapter(rourcesAdapter);
					nulldata_text.setVisibility(View.GONE);
				}else{
					 nulldata_text.setVisibility(View.VISIBLE);
					 CustomToast.showToast(context, "暂无数据");
				}
				loadImgDialog.dismiss();
			}
		};
	 private AjaxCallBack<StudentPublicSourceModel> publicCallback=new AjaxCallBack<StudentPublicSourceModel>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				CustomToast.showToast(context, strMsg);
				loadImgDialog.dismiss();
				nulldata_text.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(StudentPublicSourceModel t) {
				super.onSuccess(t);
				ArrayList<PublicSourcesModel> sourceData=t.datas;
				t.message.toString();
				if(sourceData!=null){
					Log.e("-----------d-------SS--"+sourceData.size(), "-------------");
					if(style==2){
						switch (public_res_stype) {
						case PUBLIC_RES_ALL:
							if(publicsourceData!=null){
								// The old cached list is emptied before the field is pointed at
								// the response list.
								publicsourceData.clear();
							}
							publicsourceData=sourceData;
							 rourcesAdapter.setStyle(style);
							// `tempsourceData` tracks the visible tab so search and clicks in
							// style 2 read the list on screen.
							tempsourceData=publicsourceData;
							rourcesAdapter.setSourceData(tempsourceData);
							gridView.setAdapter(rourcesAdapter);
							break;
						case PUBLIC_RES_KEJIAN:
							if(public_kejian_sourceData!=null){
								public_kejian_sourceData.clear();
							}
							public_kejian_sourceData=sourceData;
							 rourcesAdapter.setStyle(style);
								tempsourceData=public_kejian_sourceData;
							rourcesAdapter.setSourceData(tempsourceData);
							gridView.setAdapter(rourcesAdapter);
							break;
						case PUBLIC_RES_DIANZI:
							if(public_dianzi_sourceData!=null){
								public_dianzi_sourceData.clear();
							}
							public_dianzi_sourceData=sourceData;
							 rourcesAdapter.setStyle(style);
							 tempsourceData=public_dianzi_sourceData;
							rourcesAdapter.setSourceData(tempsourceData);
							gridView.setAdapter(rourcesAdapter);
								break;
						case PUBLIC_RES_SHIYAN:
							if(public_shiyan_sourceData!=null){
								public_shiyan_sourceData.clear();
							}
							public_shiyan_sourceData=sourceData;
							 rourcesAdapter.setStyle(style);
							tempsourceData=public_shiyan_sourceData;
							rourcesAdapter.setSourceData(tempsourceData);
							gridView.setAdapter(rourcesAdapter);
								break;
						case PUBLIC_RES_LV:
							if(public_lv_sourceData!=null){
								public_lv_sourceData.clear();
							}
							public_lv_sourceData=sourceData;
							 rourcesAdapter.setStyle(style);
							 tempsourceData=public_lv_sourceData;
							rourcesAdapter.setSourceData(tempsourceData);
							gridView.setAdapter(rourcesAdapter);
							 break;
						default:
							 break;
					  }
					}
					// Non-null data hides the empty-data text even when the list has no items,
					// unlike the other callbacks.
					nulldata_text.setVisibility(View.GONE);
				}else{
					 nulldata_text.setVisibility(View.VISIBLE);
				}
				loadImgDialog.dismiss();
			}
		};
	private AjaxCallBack<TeachingSourceDetailModel> callback=new AjaxCallBack<TeachingSourceDetailModel>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CustomToast.showToast(context, strMsg);
			loadImgDialog.dismiss();
			nulldata_text.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onSuccess(TeachingSourceDetailModel t) {
				super.onSuccess(t);
				ArrayList<SourceDetailModel> sourceData=t.datas;
				t.message.toString();
				if(sourceData!=null){
					Log.e("-----------d-------SS--"+sourceData.size(), "-------------");
					 // The qualified name is needed because the local variable shadows the field.
					 RecommendResouresActivity.this.sourceData=sourceData;
					 // Style 1 uses `trAdapter` with `SourceDetailModel` items instead of
					 // `rourcesAdapter`.
					 trAdapter.setStyle(style);
					 trAdapter.setData(RecommendResouresActivity.this.sourceData);
					 gridView.setAdapter(trAdapter);
					 nulldata_text.setVisibility(View.GONE);
				}else{
					 nulldata_text.setVisibility(View.VISIBLE);
					 CustomToast.showToast(context, "暂无数据");
				}
				loadImgDialog.dismiss();
			}

			
	};
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Dispatches on the clicked view's id; other ids are ignored.
			switch (view.getId()) {
			case R.id.back_next_btn: 
				finish();
				break;
			case R.id.chooseSubject:
				if (chooseSubjectView == null) {
					// Built once with the current subject id parsed to int and reused on later
					// clicks.
					chooseSubjectView = new ChooseSubjectView(context, handler,
							Integer.parseInt(currentSubjectId));
					chooseSubjectView.showSearchView();
				} else
					chooseSubjectView.showSearchView();
				break;
			case R.id.chooseKnowledge:
			// Styles 2, 3 and 4 share one lazily built search view of type "2". Its choice arrives
			// as handler message 30.
			if(style==2){
				if (searchView == null) {
	                    searchView = new SearchView(context, handler,sessionId,currentSubjectId,"2");
						searchView.showSearchView();
				} else
					searchView.showSearchView();
			}else if(style==3){
				if (searchView == null) {
                    searchView = new SearchView(context, handler,sessionId,currentSubjectId,"2");
					searchView.showSearchView();
			} else
				searchView.showSearchView();
				 }else if(style==4){
				if (searchView == null) {
	                    searchView = new SearchView(context, handler,sessionId,currentSubjectId,"2");
						searchView.showSearchView();
				} else
					searchView.showSearchView();
			}else{
				// Style 1 and unset styles only get a toast pointing to the public resources tab.
				CustomToast.showToast(context, "请到公共资源切换资源信息!");
			}
				break;
			default:
				break;
			}
	        
		}
	};
	@Override
	protected void onDestroy() {
		// Only calls `super.onDestroy()`.
		super.onDestroy();
	}
	/**
	 * Clearing the box fires `watcher`, which calls `searchRes` with empty text and restores the
	 * full list for whatever `style` holds at that moment.
	 */
	public void skipSearchRes() {
			isSearchRes = false;
			searchresoures_edit.setText("");
	}
	/**
	 * Called on every text change. Style 1 is filtered here and styles 2-4 are delegated, and
	 * other styles do nothing.
	 */
	public void searchRes(int style, String content) {
		switch (style) {
		case 1:
			if (content.length() > 0) {
				isSearchRes = true;
				searchSourceData.clear();
				for (int i = 0; i < sourceData.size(); i++) {
					// Case-sensitive substring match on extension or title. For example, "pdf"
					// keeps an item with extension "pdf" or a title containing "pdf", but not
					// "PDF".
					if (sourceData.get(i).extension.contains(content.toString())
							|| sourceData.get(i).title.contains(content.toString())) {
						searchSourceData.add(sourceData.get(i));
					}
				}
				// The empty-data text reflects whether any item matched.
				if(searchSourceData.size()>0){
					nulldata_text.setVisibility(View.GONE);	
				}else{
					nulldata_text.setVisibility(View.VISIBLE);	
				}
				trAdapter.setData(searchSourceData);
			} else {
				// Empty text ends the search and shows the full list again.
				isSearchRes = false;
				searchSourceData.clear();
				trAdapter.setData(sourceData);
				nulldata_text.setVisibility(View.GONE);
			}
			break;
		case 2:
			public_myResSearch(style,content);
			break;
		case 3:
			public_myResSearch(style,content);
			break;
		case 4:
			public_myResSearch(style,content);
			break;
		default:
			break;
		}
	}
	/**
	 * Filters into the shared `searchPublicSourceData`. The source is `tempsourceData` for style
	 * 2, `mysourceData` for style 3 and `teachersourceData` for style 4, using the same
	 * case-sensitive match on extension or title.
	 */
	public void public_myResSearch(int style, String content) {
		switch (style) {
		case 2:
			if (content.length() > 0) {
				isSearchRes = true;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				// Style 2 filters only the visible type tab, because `tempsourceData` points at
				// it.
				for (int i = 0; i < tempsourceData.size(); i++) {
					if (tempsourceData.get(i).extension.contains(content
							.toString())
							|| tempsourceData.get(i).resTitle.contains(content
									.toString())) {
						searchPublicSourceData.add(tempsourceData.get(i));
					}
				}
				if(searchPublicSourceData.size()>0){
					nulldata_text.setVisibility(View.GONE);	
				}else{
					nulldata_text.setVisibility(View.VISIBLE);	
				}
				// The adapter gets the filtered list without `setAdapter`, unlike the callbacks.
				rourcesAdapter.setSourceData(searchPublicSourceData);
			} else {
				isSearchRes = false;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				// Restores the visible public tab's cached list.
				rourcesAdapter.setSourceData(tempsourceData);
				nulldata_text.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (content.length() > 0) {
				isSearchRes = true;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				for (int i = 0; i < mysourceData.size(); i++) {
					if (mysourceData.get(i).extension.contains(content
							.toString())
							|| mysourceData.get(i).resTitle.contains(content
									.toString())) {
						searchPublicSourceData.add(mysourceData.get(i));
					}
				}
				if(searchPublicSourceData.size()>0){
					nulldata_text.setVisibility(View.GONE);	
				}else{
					nulldata_text.setVisibility(View.VISIBLE);	
				}
				rourcesAdapter.setSourceData(searchPublicSourceData);
			} else {
				isSearchRes = false;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				// Restores the full my-resources list after the search text is cleared.
				rourcesAdapter.setSourceData(mysourceData);
				nulldata_text.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (content.length() > 0) {
				isSearchRes = true;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				for (int i = 0; i < teachersourceData.size(); i++) {
					if (teachersourceData.get(i).extension.contains(content
							.toString())
							|| teachersourceData.get(i).resTitle.contains(content
									.toString())) {
						searchPublicSourceData.add(teachersourceData.get(i));
					}
				}
				if(searchPublicSourceData.size()>0){
					nulldata_text.setVisibility(View.GONE);	
				}else{
					nulldata_text.setVisibility(View.VISIBLE);	
				}
				rourcesAdapter.setSourceData(searchPublicSourceData);
			} else {
				isSearchRes = false;
				if (searchPublicSourceData != null) {
					searchPublicSourceData.clear();
				}
				// Restores the full teacher list.
				rourcesAdapter.setSourceData(teachersourceData);
				nulldata_text.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Handles both the top-level tabs and the public type tabs, because both groups share
			// this listener.
			switch (checkedId) {
			case R.id.publicResource:
			    	// The search is reset before `style` changes, so the restore triggered by
			    	// `setText("")` uses the previous style.
			    	skipSearchRes();
					public_res_style_liner.setVisibility(View.VISIBLE);
					nulldata_text.setVisibility(View.GONE);
					 // All public caches are emptied on entering the tab, so the "all" type
					 // refetches here.
					 initModles();
						style=2;
					 	switch (public_res_stype) {
						case PUBLIC_RES_ALL:{
							// Creates the request object lazily, since `dataInit` only builds it
							// when starting in style 2.
							if(publicsourceData.size()==0){
								showDialog("数据加载中...");
								if(studentPublicSourceRequst==null)
									studentPublicSourceRequst=new StudentPublicSourceRequst(sessionId);
							     studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid, currentSubjectId,"0","1","100");
							}else{
								 if(isChangeknoledgeid_Myres){
									 studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid, currentSubjectId,"0","1","100");
									 isChangeknoledgeid_Myres=false;
								 }else{
									 rourcesAdapter.setStyle(style);
									tempsourceData=publicsourceData;
									rourcesAdapter.setSourceData(tempsourceData);
									gridView.setAdapter(rourcesAdapter);
									Log.e("--------------公共所有的资源 -不用请求--------", publicsourceData.size()+"--------------");
								}
							}
							break;
						}
							
						case PUBLIC_RES_KEJIAN:{
							skipSearchRes();
							// The type tabs reuse their cache when it has items and request
							// otherwise.
							checkResData(public_res_stype,public_kejian_sourceData,knowledgeid,"401");
							break;
						}
						case PUBLIC_RES_DIANZI:{
							skipSearchRes();
							checkResData(public_res_stype,public_dianzi_sourceData,knowledgeid,"402");
								break;
						}
						case PUBLIC_RES_SHIYAN:{
							skipSearchRes();
							checkResData(public_res_stype,public_shiyan_sourceData,knowledgeid,"404");
								break;
						}
						case PUBLIC_RES_LV:{
							skipSearchRes();
							checkResData(public_res_stype,public_lv_sourceData,knowledgeid,"405");
							break;
						}
						default:
							 break;
					  }
					toptitle_radiobtn.setText("公共资源");
				break;
			case R.id.myResource:
				// The cache is emptied first, so entering this tab requests my resources again
				// with knowledge id "1".
				mysourceData.clear();
				skipSearchRes();
				public_res_style_liner.setVisibility(View.GONE);
				  style=3;
				if(mysourceData.size()==0){
					showDialog("数据加载中...");
					if(studentMySourceRequst==null)
						studentMySourceRequst=new StudentMySourceRequst(sessionId);
					// This request uses knowledge id "1", not the stored `knowledgeid`.
					studentMySourceRequst.studentSourceRequst(studentCallback,"1",currentSubjectId);
					  Log.e("-------------我是重新加载---","--------------");
				}else{
					if(isChangeknoledgeid_Publicres){
						studentMySourceRequst.studentSourceRequst(studentCallback,"1",currentSubjectId);
						isChangeknoledgeid_Publicres=false;
					}else if(issuccessFul){
							showDialog("数据加载中...");
							studentMySourceRequst.studentSourceRequst(studentCallback,"1",currentSubjectId);
							Log.e("-------------我是重新加载---","--------------");
							issuccessFul=false;
					}else{
					 rourcesAdapter.setStyle(style);
					  tempsourceData=mysourceData;
					 rourcesAdapter.setSourceData(tempsourceData);
					 gridView.setAdapter(rourcesAdapter);
					 Log.e("-------------我是youshuju---","--------------");
				  }
				}
				Log.e("-------------wode de---------","--------------");
				toptitle_radiobtn.setText("我的资源");
				break;
			case R.id.brokeringResources:
				// The teacher cache is emptied on every visit, so the tab reloads with the stored
				// `knowledgeid`.
				if(teachersourceData!=null)
					teachersourceData.clear();
				skipSearchRes();
				public_res_style_liner.setVisibility(View.GONE);
				style=4;
					// `teacherCallback` may have left the field null-safe already, but this guard
					// covers a field that was never set.
					if(teachersourceData==null)
						teachersourceData=new ArrayList<PublicSourcesModel>();
					if(teachersourceData.size()==0){
						showDialog("数据加载中...");
						  if(getStudentSourceRequst==null){
							  getStudentSourceRequst =new GetStudentSourceRequst(sessionId);
						}
						getStudentSourceRequst.studentSourceRequst(teacherCallback,knowledgeid,currentSubjectId,"1","100");  
						Log.e("--------------老师推荐的资源 -请求--------", teachersourceData.size()+"--------------");
					}else{
						if(isChangeknoledgeid_Teacherres){
							getStudentSourceRequst.studentSourceRequst(teacherCallback,knowledgeid,currentSubjectId,"1","100");
							isChangeknoledgeid_Teacherres=false;
						}else{
							rourcesAdapter.setStyle(style);
							rourcesAdapter.setSourceData(teachersourceData);
							gridView.setAdapter(rourcesAdapter);
							Log.e("--------------老师推荐的资源 -不用在请求--------", teachersourceData.size()+"--------------");
							if(teachersourceData.size()>0)
								nulldata_text.setVisibility(View.GONE);
							else
								nulldata_text.setVisibility(View.VISIBLE);
						}
					}
					toptitle_radiobtn.setText("老师推荐资源");
				break;
			case R.id.all_res_rb:
				skipSearchRes();
					 // The selected type is stored before loading so `publicCallback` files the
					 // response under this tab.
					 public_res_stype=PUBLIC_RES_ALL;
					 // The restype codes sent for the five tabs are "0", "401", "402", "404" and
					 // "405" in order.
					 checkResData(public_res_stype,publicsourceData,knowledgeid,"0");
				break;
			case R.id.kejian_res_rb:
				skipSearchRes();
				 public_res_stype=PUBLIC_RES_KEJIAN;
				checkResData(public_res_stype,public_kejian_sourceData,knowledgeid,"401");
				break;
			case R.id.dianz_res_rb:
				skipSearchRes();
				public_res_stype=PUBLIC_RES_DIANZI;
				checkResData(public_res_stype,public_dianzi_sourceData,knowledgeid,"402");
				break;
			case R.id.shiyan_res_rb:
				skipSearchRes();
				public_res_stype=PUBLIC_RES_SHIYAN;
				checkResData(public_res_stype,public_shiyan_sourceData,knowledgeid,"404");
				break;
			case R.id.lv_res_rb:
				skipSearchRes();
				public_res_stype=PUBLIC_RES_LV;
				checkResData(public_res_stype,public_lv_sourceData,knowledgeid,"405");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Empties all five public type caches in place, forcing each type tab to refetch on its next
	 * visit.
	 */
	private void initModles(){
		publicsourceData.clear();
		public_kejian_sourceData.clear();
		public_dianzi_sourceData.clear();
		public_shiyan_sourceData.clear();
		public_lv_sourceData.clear();
	}
	/**
	 * `studentPublicSourceRequst` must already exist, because this method calls it without
	 * creating it. The tab is taken from the field, not from the parameter of the same name.
	 */
	public void checkResData(int public_res_stype,List<PublicSourcesModel> sourceData,String knowledgeid,String restype){
		// An empty cache triggers a request and the list appears in `publicCallback`; otherwise
		// the cache is shown at once.
		if(sourceData.size()==0){
			showDialog("数据加载中...");
			studentPublicSourceRequst.studentPublicSourceRequst(publicCallback,knowledgeid, currentSubjectId,restype,"1","100");
		}else{
			 rourcesAdapter.setStyle(style);
			// Pointing `tempsourceData` at the shown cache keeps clicks, long presses and style 2
			// search on the visible list.
			tempsourceData=sourceData;
			rourcesAdapter.setSourceData(tempsourceData);
			gridView.setAdapter(rourcesAdapter);	
			nulldata_text.setVisibility(View.GONE);
		}
	}
	public void lookDetailsInfo(int typeid,String url,String extension,String title){
		// Type 1 starts a download task; types 2 and 3 open the viewer screen, and any other type
		// does nothing.
		switch (typeid) {
		case 1:
			// `DownResouces` gets the handler and `downtext_text` along with the url and
			// extension.
			new DownResouces(url, handler, context,extension,downtext_text).execute(url);
			break;
		case 2:
			Log.e("-------------我是图片类型---","---");
			skipViewControl(LookCkResourceActivity.class, url,title,extension,typeid+"");
			break;
		case 3:
			skipViewControl(LookCkResourceActivity.class, url,title,extension,typeid+"");
		 break;
	  }
	}
	/**
	 * All values travel as string extras, including `typeid`, which callers convert from int.
	 */
	public void skipViewControl(Class who,String url,String title,String extension,String typeid) {
		Intent intent = new Intent();
		intent.setClass(this, who);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("title", title);
		intent.putExtra("typeid", typeid);
		intent.putExtra("extension", extension);
		startActivity(intent);
		// The same fade pair is used for every screen change in this class.
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}
	/**
	 * The `style` parameter shadows the field and is sent as an extra. Callers in the handler pass
	 * -1.
	 */
	public void skip_myclassView(Class who,int currentClassType,int style) {
		Intent intent = new Intent();
		intent.setClass(this, who);
		intent.putExtra("currentClassType", currentClassType);
		intent.putExtra("currentSubject", currentSubject);
		intent.putExtra("currentSubjectId", currentSubjectId);
		intent.putExtra("style", style);
		startActivity(intent);
		// This screen is finished after the new one starts, so it leaves the back stack.
		finish();
		overridePendingTransition(R.anim.alpha_have_no, R.anim.alpha_no_have);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Filters on every keystroke using the current `style`, including the empty text set
			// by `skipSearchRes`.
			searchRes(style, s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	/**
	 * Overload of `Activity.showDialog`. It reuses one `ProgressDialog`, which the callbacks and
	 * handler messages 200 and 201 dismiss.
	 */
	public void showDialog(String title) {
		loadImgDialog.setTitle("请稍后......");
		loadImgDialog.setMessage(title);
		// Cancelable, so the back key can close the dialog while a request is still running.
		loadImgDialog.setCancelable(true);
		loadImgDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBack = false;
		// Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Back finishes with the same fade transition, and returning true consumes the key.
			finish();
			overridePendingTransition(R.anim.alpha_have_no,
					R.anim.alpha_no_have);
			returnBack = true;
		}
		return returnBack;
	}
}
