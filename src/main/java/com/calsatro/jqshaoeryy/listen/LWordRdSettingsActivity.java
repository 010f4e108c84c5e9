/*
 * Shows a settings screen with three single-choice groups whose choices are stored through
 * AccountUtils: a size mode (1000, 2000, 4000, 6000 or 8000), a voice mode (1 to 5) and a listen
 * mode (1 or 2). initLayout inflates ContentPanelBinding and copies its views into fields.
 * initData attaches a click handler to each option row, and onCreate reads the stored values to
 * mark the current choices. Each handler reloads the stored value, does nothing if it already
 * matches, and otherwise saves the new value and redraws the icons of its group. Changing the
 * listen mode also closes this screen and starts LWordListActivity.
 */
package com.calsatro.jqshaoeryy.listen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;

import app.ui.binding.ContentPanelBinding;

import app.resources.IdsSecondary;

import util.AccountUtils;

import com.gyf.barlibrary.ImmersionBar;

public class LWordRdSettingsActivity extends BaseActivity {
	
	/**
	 * icon1 to icon5 show the size-mode group, icon6 to icon10 the voice-mode group, and badge1
	 * and badge2 the two listen-mode options; field numbers do not match binding names one to one,
	 * see initLayout.
	 */
	public ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, badge1, badge2;
	/**
	 * row7 to row11 select size modes 1000, 2000, 4000, 6000 and 8000, secondRow to sixthRow
	 * select voice modes 1 to 5, and row12 and row13 select listen modes 1 and 2.
	 */
	public LinearLayout row7, row8, row9, row10, row11, fifthRow, thirdRow, sixthRow, secondRow, fourthRow, row12, row13;
	public LinearLayout layout;
	public TextView subtitleView;
	
	/**
	 * Holds the last size mode read from AccountUtils; onCreate and every handler reload it before
	 * use, so these initial values matter only before the first load.
	 */
	public int mode = 2000;
	public int value = 2;
	public int listen = 1;
	public ContentPanelBinding binding;
	
	@Override
	public void initData() {
		super.initData();
		// 返回按钮
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only closes the screen; nothing is saved here because every option row saves its
				// value as soon as it is clicked.
				LWordRdSettingsActivity.this.finish();
			}
		});
		// 模式 
		row7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored value, not the field, decides whether anything changes, so tapping
				// the option that is already selected leaves storage and icons untouched.
				mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
				if (mode != 1000) {
					// All five size icons are set, not only the new one, so the old selection is
					// cleared whatever it was; for example, moving from 4000 to 1000 unchecks
					// icon3 and checks icon1.
					AccountUtils.saveSizeMode(LWordRdSettingsActivity.this, 1000);
					icon1.setImageResource(IdsSecondary.iconChecked);
					icon2.setImageResource(IdsSecondary.iconUnchecked);
					icon3.setImageResource(IdsSecondary.iconUnchecked);
					icon4.setImageResource(IdsSecondary.iconUnchecked);
					icon5.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		row8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
				if (mode != 2000) {
					AccountUtils.saveSizeMode(LWordRdSettingsActivity.this, 2000);
					icon2.setImageResource(IdsSecondary.iconChecked);
					icon3.setImageResource(IdsSecondary.iconUnchecked);
					icon4.setImageResource(IdsSecondary.iconUnchecked);
					icon5.setImageResource(IdsSecondary.iconUnchecked);
					icon1.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		row9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
				if (mode != 4000) {
					AccountUtils.saveSizeMode(LWordRdSettingsActivity.this, 4000);
					icon2.setImageResource(IdsSecondary.iconUnchecked);
					icon3.setImageResource(IdsSecondary.iconChecked);
					icon4.setImageResource(IdsSecondary.iconUnchecked);
					icon5.setImageResource(IdsSecondary.iconUnchecked);
					icon1.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		row10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
				if (mode != 6000) {
					AccountUtils.saveSizeMode(LWordRdSettingsActivity.this, 6000);
					icon2.setImageResource(IdsSecondary.iconUnchecked);
					icon3.setImageResource(IdsSecondary.iconUnchecked);
					icon4.setImageResource(IdsSecondary.iconChecked);
					icon5.setImageResource(IdsSecondary.iconUnchecked);
					icon1.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		row11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
				if (mode != 8000) {
					AccountUtils.saveSizeMode(LWordRdSettingsActivity.this, 8000);
					icon2.setImageResource(IdsSecondary.iconUnchecked);
					icon3.setImageResource(IdsSecondary.iconUnchecked);
					icon4.setImageResource(IdsSecondary.iconUnchecked);
					icon5.setImageResource(IdsSecondary.iconChecked);
					icon1.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		secondRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Voice modes map as secondRow to 1 and icon6, thirdRow to 2 and icon7, fourthRow
				// to 3 and icon8, fifthRow to 4 and icon9, sixthRow to 5 and icon10; the icon
				// number is always the mode plus five.
				value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
				if (value != 1) {
					AccountUtils.saveVoiceMode(LWordRdSettingsActivity.this, 1);
					icon7.setImageResource(IdsSecondary.iconUnchecked);
					icon8.setImageResource(IdsSecondary.iconUnchecked);
					icon9.setImageResource(IdsSecondary.iconUnchecked);
					icon10.setImageResource(IdsSecondary.iconUnchecked);
					icon6.setImageResource(IdsSecondary.iconChecked);
					
				}
			}
		});
		thirdRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
				if (value != 2) {
					AccountUtils.saveVoiceMode(LWordRdSettingsActivity.this, 2);
					icon7.setImageResource(IdsSecondary.iconChecked);
					icon8.setImageResource(IdsSecondary.iconUnchecked);
					icon9.setImageResource(IdsSecondary.iconUnchecked);
					icon10.setImageResource(IdsSecondary.iconUnchecked);
					icon6.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		fourthRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
				if (value != 3) {
					AccountUtils.saveVoiceMode(LWordRdSettingsActivity.this, 3);
					icon7.setImageResource(IdsSecondary.iconUnchecked);
					icon8.setImageResource(IdsSecondary.iconChecked);
					icon9.setImageResource(IdsSecondary.iconUnchecked);
					icon10.setImageResource(IdsSecondary.iconUnchecked);
					icon6.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		fifthRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
				if (value != 4) {
					AccountUtils.saveVoiceMode(LWordRdSettingsActivity.this, 4);
					icon7.setImageResource(IdsSecondary.iconUnchecked);
					icon8.setImageResource(IdsSecondary.iconUnchecked);
					icon9.setImageResource(IdsSecondary.iconChecked);
					icon10.setImageResource(IdsSecondary.iconUnchecked);
					icon6.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		sixthRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
				if (value != 5) {
					AccountUtils.saveVoiceMode(LWordRdSettingsActivity.this, 5);
					icon7.setImageResource(IdsSecondary.iconUnchecked);
					icon8.setImageResource(IdsSecondary.iconUnchecked);
					icon9.setImageResource(IdsSecondary.iconUnchecked);
					icon10.setImageResource(IdsSecondary.iconChecked);
					icon6.setImageResource(IdsSecondary.iconUnchecked);
					
				}
			}
		});
		
		// changing the listen mode reopens the word list
		row12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same reload-and-compare pattern as the other groups, but a change also leaves
				// this screen.
				listen = AccountUtils.loadListenMode(LWordRdSettingsActivity.this);
				if (listen != 1) {
					AccountUtils.saveListenMode(LWordRdSettingsActivity.this, 1);
					badge1.setImageResource(IdsSecondary.iconChecked);
					badge2.setImageResource(IdsSecondary.iconUnchecked);
					// This screen finishes before the list is started. With
					// FLAG_ACTIVITY_CLEAR_TOP, Android removes any activities above an existing
					// LWordListActivity in the task rather than stacking another copy on top.
					finish();
					Class<?> cls = null;
					cls = LWordListActivity.class;		
					Intent intent = new Intent(getApplicationContext(), cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		row13.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listen = AccountUtils.loadListenMode(LWordRdSettingsActivity.this);
				// Mirror of row12 for listen mode 2, with badge2 checked and badge1 cleared.
				if (listen != 2) {
					AccountUtils.saveListenMode(LWordRdSettingsActivity.this, 2);
					badge2.setImageResource(IdsSecondary.iconChecked);
					badge1.setImageResource(IdsSecondary.iconUnchecked);
					finish();
					Class<?> cls = null;
					cls = LWordListActivity.class;		
					Intent intent = new Intent(getApplicationContext(), cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		
	}
	
	@Override
	public void styleStatusBar() {
		super.styleStatusBar();
		// Lets ImmersionBar adjust the header toolbar for the status bar; binding must already
		// have been inflated by initLayout, or this dereference fails.
		ImmersionBar.setTitleBar(this, binding.header.includedItem.toolbarAlias);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When isStartAllowed returns false the method stops here, so no stored setting is marked
		// and every icon keeps the image the layout gave it.
		if (!isStartAllowed()) {
			return ;
		}
		// subtitleView and all icon fields come from initLayout, which must have run before this
		// point.
		subtitleView.setText("纸质听写设置");
		// load mode
		mode = AccountUtils.loadSizeMode(LWordRdSettingsActivity.this);
		// Only the matching icon is checked; the others keep their layout image, and a stored
		// value other than 1000, 2000, 4000, 6000 or 8000 leaves no size icon checked.
		if (mode == 1000) {
			icon1.setImageResource(IdsSecondary.iconChecked);
		} else if (mode == 2000) {
			icon2.setImageResource(IdsSecondary.iconChecked);
		} else if (mode == 4000) {
			icon3.setImageResource(IdsSecondary.iconChecked);
		} else if (mode == 6000) {
			icon4.setImageResource(IdsSecondary.iconChecked);
		} else if (mode == 8000) {
			icon5.setImageResource(IdsSecondary.iconChecked);
		}
		// load value
		value = AccountUtils.loadVoiceMode(LWordRdSettingsActivity.this);
		// Same rule for the voice group: values 1 to 5 check icon6 to icon10, and any other value
		// checks none.
		if (value == 1) {
			icon6.setImageResource(IdsSecondary.iconChecked);
		} else if (value == 2) {
			icon7.setImageResource(IdsSecondary.iconChecked);
		} else if (value == 3) {
			icon8.setImageResource(IdsSecondary.iconChecked);
		} else if (value == 4) {
			icon9.setImageResource(IdsSecondary.iconChecked);
		} else if (value == 5) {
			icon10.setImageResource(IdsSecondary.iconChecked);
		}
		// Listen mode 1 checks badge1 and 2 checks badge2; any other stored value leaves both
		// unchecked.
		listen = AccountUtils.loadListenMode(LWordRdSettingsActivity.this);
		if (listen == 1) {
			badge1.setImageResource(IdsSecondary.iconChecked);
		} else if (listen == 2) {
			badge2.setImageResource(IdsSecondary.iconChecked);
		}
	}// oncreate end
	
	@Override
	public void initLayout() {
		super.initLayout();
		// Inflating the binding and passing its root to setContentView is what makes the view
		// fields below non-null; styleStatusBar, initData and onCreate all read them.
		binding = ContentPanelBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		subtitleView = binding.header.includedItem.subtitleView;
		icon1 = binding.icon1;
		// icon6 takes binding.icon2, while binding.icon3 to binding.icon6 shift into icon2 to
		// icon5, so the field number is not the binding name; keep this mapping in step when
		// editing the layout or the click handlers.
		icon6 = binding.icon2;
		icon2 = binding.icon3;
		icon3 = binding.icon4;
		icon4 = binding.icon5;
		icon5 = binding.icon6;
		icon7 = binding.icon7;
		icon8 = binding.icon8;
		icon9 = binding.icon9;
		icon10 = binding.icon10;
		row7 = binding.row7;
		row8 = binding.row8;
		row9 = binding.row9;
		row10 = binding.row10;
		row11 = binding.row11;
		secondRow = binding.secondRow;
		thirdRow = binding.thirdRow;
		fourthRow = binding.fourthRow;
		fifthRow = binding.fifthRow;
		sixthRow = binding.sixthRow;
		// The header item that closes the screen when clicked, wired in initData.
		layout = binding.header.includedItem.layout;
		row12 = binding.row12;
		row13 = binding.row13;
		badge1 = binding.badge1;
		badge2 = binding.badge2;
	}
}
