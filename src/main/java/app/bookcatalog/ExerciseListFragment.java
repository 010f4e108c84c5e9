/*
 * Shows the current book's test units as a grid and, when a unit is tapped, fetches its questions
 * and opens the exercise screen. initData asks AsyncHttpPost for the unit list, and the reply goes
 * to unitListHandler. That handler turns each JSON row into a QuestionInfo and installs an
 * ExerciseAdapter on binding.gridView. A tap either opens the payment screen or stores the unit in
 * HtmlText.currentUnit, copies its title into unitId and requests the questions through
 * questionHandler. questionHandler builds QuizItem objects that read the shared unitId, puts them
 * in HtmlText.pendingQuestions and starts ActivityExercise.
 */
package app.bookcatalog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.BaseApplication;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.exs.ActivityExercise;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import app.ui.binding.GridPanelBinding;

import app.exercise.QuestionInfo;
import app.exercise.QuizItem;

import app.resources.HtmlText;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;

import app.ui.ToastUtil;

import util.AccountUtils;
import util.AudioUtil;

import app.adapter.BaseListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 描述：同步测验页面
 */
public class ExerciseListFragment extends BaseReadingFragment {

	/**
	 * Set in onCreateView and cleared in onDestroyView. unitListHandler checks it before use
	 * because a network reply can arrive after the view is gone.
	 */
	public GridPanelBinding binding;
	/**
	 * Holds the title text of the last tapped unit, which is column 1 of that unit's row.
	 * questionHandler stamps it on every QuizItem, so it has to be assigned before the question
	 * request is sent.
	 */
	public String unitId; // 单元ID
	// 单元信息Handler
	public Handler unitListHandler = new Handler(Looper.getMainLooper()) {
		// Bound to the main looper, so this code can touch views and show toasts directly.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// 处理单元列表获取成功的逻辑
				if (msg.what == 135) {
					// 获取单元列表数据
					JSONArray jsonArray = (JSONArray) msg.obj;

					if (jsonArray != null) {
						// 创建问题信息列表
						
						ArrayList<QuestionInfo> questionInfoListlist = new ArrayList<QuestionInfo>();

						// The pair of counters gives a 1-based running number, so row 0 gets 1 and
						// row 1 gets 2.
						int paramInt1 = 0;
						for (int i = 0; i < jsonArray.length(); i++) {
							int paramInt = paramInt1 + 1;
							
							// 创建习题信息对象
							QuestionInfo questionInfo = new QuestionInfo();

							// 解析JSON数组中的数据
							JSONArray paramJsonArray = jsonArray.optJSONArray(i);
							// Each column read falls back to its default when the value is
							// missing. For example, a row of just [7] yields count 0 and empty
							// names.
							int unitId = paramJsonArray.optInt(0, -1);
							int unitCount = paramJsonArray.optInt(1, 0);
							String unitNameLink = paramJsonArray.optString(2, "");
							String unitNameZhongwen = paramJsonArray.optString(3, "");
							String unitAuthorZhongwen = paramJsonArray.optString(4, "");
							int unitStatus = paramJsonArray.optInt(5, 0);
							String score = paramJsonArray.optString(6, "0.0%");
							String unitCompleteness = paramJsonArray.optString(7, "0.0%");
							String unitScore = paramJsonArray.optString(8, "0.0%");

							// 放置数据
							questionInfo.setCount(paramInt);
							// The two names are joined with a space, and the adapter later splits
							// this text back into display lines with AudioUtil.splitText.
							questionInfo.setText(unitNameLink + " " + unitNameZhongwen);
							questionInfo.setTypeId(appConfig.currentBook);
							questionInfo.setTitle(String.valueOf(unitCount));
							questionInfo.setScore(appConfig.currentBook);
							questionInfo.setHint(String.valueOf(unitCount));

							// 加入到问题信息列表中
							questionInfoListlist.add(questionInfo);
							paramInt1 = paramInt;
						}
						// 判断列表是否为空
						if (!questionInfoListlist.isEmpty()) {
							// Returns without a toast if the view has already been destroyed.
							if (binding == null) {
								return;
							}
							// 创建单元列表适配器
							ExerciseAdapter unitListAdapter = new ExerciseAdapter(getActivity(), questionInfoListlist);
							// 设置适配器
							binding.gridView.setAdapter(unitListAdapter);
						} else {
							// 显示数据整理中的提示
							ToastUtil.showShortToast("数据整理中..");
						}
					} else {
						// A null payload shows three dots, while an empty array shows two.
						ToastUtil.showShortToast("数据整理中...");
					}
				} else {
					ToastUtil.showShortToast("获取练习单元信息出错！");
				}
			}
		}

	};

	// 获取题目Handler
	public Handler questionHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// Only code 136 is handled. A null payload or an empty array ends silently, with
				// no screen opened.
				if (msg.what == 136) {
					// 获取问题列表数据
					JSONArray jsonArray = (JSONArray) msg.obj;
					if (jsonArray != null) {
						// 创建问题列表
						ArrayList<Object> questionList = new ArrayList<Object>();

						int paramInt1 = 0;
						for (int i = 0; i < jsonArray.length(); i++) {
							int paramInt = paramInt1 + 1;

							// 解析JSON数组中的数据
							JSONArray paramJsonArray = jsonArray.optJSONArray(i);
							// Each row has eleven columns, 0 to 10, each with a default for
							// missing values.
							int questionNumber = paramJsonArray.optInt(0, 0);
							int questionCode = paramJsonArray.optInt(1, 0);
							String questionContent = paramJsonArray.optString(2, "");
							String questionName = paramJsonArray.optString(3, "");
							String questionAnswer = paramJsonArray.optString(4, "");
							String audioFileName = paramJsonArray.optString(5, "");
							String questionImage = paramJsonArray.optString(6, "");
							String questionId = paramJsonArray.optString(7, "");
							String questionOption = paramJsonArray.optString(8, "");
							String questionDiff = paramJsonArray.optString(9, "");
							String questionAudio = paramJsonArray.optString(10, "");

							// 根据不同类型处理问题内容
							if (questionCode == 4) {
								questionContent = questionContent + "^" + questionDiff;
							} else if (questionCode == 5) {
								questionName = questionName.replace("##", "\r\n");
							} else if (questionCode == 9) {
								questionContent = questionContent.replace("___", "____");
							} else if (questionCode == 10) {
								questionContent = questionContent.replace("^", " ");
							} else if (questionCode == 11 || questionCode == 13) {
								questionContent = questionContent.replace("___", "________");
								if (audioFileName.contains("/")) {
									audioFileName = audioFileName.split("/")[0];
								}
							}

							// 创建问题对象
							QuizItem quizModel = new QuizItem();

							// 设置问题属性
							quizModel.setId(String.valueOf(questionNumber));
							quizModel.setBookCategory(String.valueOf(appConfig.currentBook));
							quizModel.setUnitId(unitId);
							quizModel.setImageName(questionImage);
							quizModel.setType(String.valueOf(questionCode));
							// Codes 7, 8 and any unknown code fall to the default label.
							switch (questionCode) {
							case 1:
								quizModel.setTypeName("选择题");
								break;
							case 2:
								quizModel.setTypeName("图片选择题");
								break;
							case 3:
								quizModel.setTypeName("排序题");
								break;
							case 4:
								quizModel.setTypeName("听力选择题");
								break;
							case 5:
								quizModel.setTypeName("匹配题");
								break;
							case 6:
								quizModel.setTypeName("图片匹配题");
								break;
							case 9:
								quizModel.setTypeName("填空");
								break;
							case 10:
								quizModel.setTypeName("翻译");
								break;
							case 11:
								quizModel.setTypeName("提示填空");
								break;
							case 12:
								quizModel.setTypeName("改写句子");
								break;
							case 13:
								quizModel.setTypeName("完成句子");
								break;
							default:
								quizModel.setTypeName("其他");
								break;
							}
							// Columns go to the setters exactly as written here, for example
							// column 8 to setBaseUrl, column 4 to answerOptions and the rewritten
							// column 5 to setAnswer.
							quizModel.setBaseUrl(questionOption);
							quizModel.setTranslation(questionAudio);
							quizModel.setContent(questionContent);
							quizModel.setOptions(questionName);
							quizModel.answerOptions = questionAnswer;
							quizModel.setAnswer(audioFileName);
							quizModel.setImageName(questionImage);
							quizModel.questionId = questionId;
							quizModel.setAnalysis(questionDiff);
							// The index is the same 1-based running number, as text.
							quizModel.setIndex(String.valueOf(paramInt));
							quizModel.setAnswered(false); // 同步测试这里为false

							// 将问题对象添加到列表中
							questionList.add(quizModel);
							paramInt1 = paramInt;
						}
						// 判断问题列表是否为空
						if (!questionList.isEmpty()) {
							// 设置问题信息列表
							HtmlText.pendingQuestions = questionList;
							// 跳转到考试页面
							Intent intent = new Intent(getActivity(), ActivityExercise.class);
							startActivity(intent);
						}
					}
				} else {
					ToastUtil.showShortToast("数据整理中！");
				}

			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		binding = GridPanelBinding.inflate(inflater, container, false);
		View view = binding.getRootView();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view tree reference once the view dies. The handlers test for null before
		// touching it.
		binding = null;
	}

	@Override
	public void initStatusBar() {
		super.initStatusBar();
		if (getActivity() != null) {
			// Adjusts the bar view for the status bar height so the title area is not drawn under
			// it.
			ImmersionBar.setTitleBar(
				getActivity(),
				binding.includedBinding.statusBarView
			);
		}
	}

	@Override
	public void initData() {
		// 用户标识不为空时获取测试单元列表
		if (!TextUtils.isEmpty(AccountUtils.getUserId(BaseApplication.context))) {
			AsyncHttpPost.getInstance(unitListHandler).testunits(String.valueOf(appConfig.currentBook));
		}
	}

	@Override
	public void initViews() {
		binding.includedBinding.includedItem.titleText.setText("同步测验");
	}

	// 列表项视图容器
	public static class ExerciseViewHolder {
		public TextView firstLine;
		public TextView secondLine;
		public LinearLayout container;
		public ExerciseViewHolder(TextView firstLine, TextView secondLine, LinearLayout container) {
			this.firstLine = firstLine;
			this.secondLine = secondLine;
			this.container = container;
		}
	}
	/**
	 * Binds QuestionInfo rows using the items list and inflater supplied by BaseListAdapter.
	 */
	public class ExerciseAdapter extends BaseListAdapter {

		public ExerciseAdapter(Context context, ArrayList items) {
			super(context, items);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ExerciseViewHolder holder;
			// A recycled row reuses its holder from the tag. Only new rows are inflated.
			if (convertView == null) {
				// 将布局文件转换为 View
				convertView = inflater.inflate(IdsTertiary.item_test_unit, parent, false);
				// 创建 ViewHolder 并获取子视图
				TextView firstLine = convertView.findViewById(ResourceIds.first_line);
				TextView secondLine = convertView.findViewById(ResourceIds.second_line);
				LinearLayout container = convertView.findViewById(ResourceIds.lock_layout);
				holder = new ExerciseViewHolder(firstLine, secondLine, container);
				convertView.setTag(holder);
			} else {
				holder = (ExerciseViewHolder) convertView.getTag();
			}

			// 设置背景颜色
			convertView.setBackgroundColor(Color.parseColor("#0189b3"));
			final QuestionInfo question = (QuestionInfo) items.get(position);

			// 设置文本
			ArrayList<String> textResult = AudioUtil.splitText(question.getText());
			// If splitText returns one part, it fills the first line. Two or three parts fill both
			// lines, and the third part is not shown. Zero parts, or more than three, put the
			// whole text on the first line.
			if (textResult.size() == 1) {
				holder.firstLine.setText(textResult.get(0));
			} else if (textResult.size() == 2 || textResult.size() == 3) {
				holder.firstLine.setText(textResult.get(0));
				holder.secondLine.setText(textResult.get(1));
			} else {
				holder.firstLine.setText(question.getText());
			}

			// Row 0 is never locked. Other rows show the lock overlay unless the activation flag
			// is "1" or the login state is 1.
			if (!AccountUtils.getActivationFlag(BaseApplication.context).equals("1") && position > 0
					&& AccountUtils.getLoginState(MyApplication.getInstance()) != 1) {
				holder.container.setVisibility(View.VISIBLE);
			} else {
				holder.container.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				// Uses the same test as the overlay, so a locked row opens PayDemoActivity instead
				// of loading questions.
				@Override
				public void onClick(View view) {
					// 判断是否需要付费
					if (!AccountUtils.getActivationFlag(BaseApplication.context).equals("1") && position > 0
							&& AccountUtils
									.getLoginState(MyApplication.getInstance()) != 1) {
						// 跳转付费页面
						Intent mIntent = new Intent(getActivity(), PayDemoActivity.class);
						startActivity(mIntent);
						return;
					}

					// 设置题目信息
					HtmlText.currentUnit = question;
					// unitId must be set before the request, because questionHandler reads it
					// while building each item.
					unitId = question.getTitle();
					// 获取试卷列表
					AsyncHttpPost.getInstance(questionHandler).get_testlist(unitId);
				}
			});
			return convertView;
		}

	}

}
