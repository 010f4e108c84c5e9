/*
 * Shows a settings screen with two single-choice groups: a word size from five stored values and a
 * style from 1 to 5, each kept through AccountUtils. initLayout inflates PanelBinding and copies
 * its views into fields. onCreate then reads both stored values and marks the matching icons.
 * initData attaches click listeners that write a new value and repaint that group's icons. The
 * stored preferences, not the selectedSize and selectedStyle fields, decide which option is
 * current, because every handler re-reads them before acting.
 */
package com.calsatro.timing.word;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;

import app.ui.binding.PanelBinding;

import app.resources.IdsSecondary;

import com.gyf.barlibrary.ImmersionBar;

import util.AccountUtils;

public class WordRdSettingsActivity extends BaseActivity {
    /**
     * The five size icons are named by position, not by value. size1000Icon and size2000Icon mark
     * 1000 and 2000, while size3000Icon, size4000Icon and size5000Icon mark the stored 4000, 6000
     * and 8000.
     */
    public ImageView size1000Icon;
    public ImageView size2000Icon;
    public ImageView size3000Icon;
    public ImageView size4000Icon;
    public ImageView size5000Icon;
    /**
     * The row layouts are named after the value their click stores, so size4000Layout writes 4000
     * but lights size3000Icon.
     */
    public LinearLayout size1000Layout;
    public LinearLayout size2000Layout;
    public LinearLayout size4000Layout;
    public LinearLayout size6000Layout;
    public LinearLayout size8000Layout;
    
    /**
     * Style icons and rows match one to one: styleNIcon and styleNLayout both stand for stored
     * style N.
     */
    public ImageView style1Icon;
    public ImageView style2Icon;
    public ImageView style3Icon;
    public ImageView style4Icon;
    public ImageView style5Icon;
    public LinearLayout style1Layout;
    public LinearLayout style2Layout;
    public LinearLayout style3Layout;
    public LinearLayout style4Layout;
    public LinearLayout style5Layout;
    
    public PanelBinding binding;
    public TextView titleText;
    public LinearLayout backButton;
    
    /**
     * Both defaults are replaced in onCreate by the stored values. After a click, each field holds
     * the value read before the write, not the newly stored one.
     */
    public int selectedSize = 2000;
    public int selectedStyle = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isStartAllowed returns false, onCreate stops here, so the title is not set and no
        // icon is marked as selected.
        if (!isStartAllowed()){
            return;
        }

        // titleText and the icon fields are assigned in initLayout, so they must already be set by
        // this point or these calls throw NullPointerException.
        titleText.setText("单词跟读设置");
        
        // The size options store 1000, 2000, 4000, 6000 and 8000
        selectedSize = AccountUtils.getWordSize(this);
        // Only the matching icon is changed here, and the others keep whatever image the layout
        // gives them. A stored size outside the five values marks none.
        if (selectedSize == 1000) {
            size1000Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedSize == 2000) {
            size2000Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedSize == 4000) {
            size3000Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedSize == 6000) {
            size4000Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedSize == 8000) {
            size5000Icon.setImageResource(IdsSecondary.iconSelected);
        }
        
        // Stored styles 1 to 5 map straight onto style1Icon to style5Icon, and any other value
        // leaves every style icon as laid out.
        selectedStyle = AccountUtils.getWordStyle(this);
        if (selectedStyle == 1) {
            style1Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedStyle == 2) {
            style2Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedStyle == 3) {
            style3Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedStyle == 4) {
            style4Icon.setImageResource(IdsSecondary.iconSelected);
        } else if (selectedStyle == 5) {
            style5Icon.setImageResource(IdsSecondary.iconSelected);
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Every view field and styleStatusBar read from binding, so it must be set before they are
        // used.
        binding = PanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        titleText = binding.toolbar.subtitleView;
        backButton = binding.toolbar.layout;
        
        // This assignment is the only place that ties each binding view to an option. Swapping two
        // lines changes which value a row or icon represents without any other code noticing.
        size1000Icon = binding.iconOne;
        size2000Icon = binding.iconThree;
        size3000Icon = binding.iconFour;
        size4000Icon = binding.iconFive;
        size5000Icon = binding.iconSix;
        
        size1000Layout = binding.sectionA;
        size2000Layout = binding.sectionB;
        size4000Layout = binding.sectionC;
        size6000Layout = binding.sectionD;
        size8000Layout = binding.sectionE;
        
        style1Icon = binding.iconTwo;
        style2Icon = binding.iconSeven;
        style3Icon = binding.iconEight;
        style4Icon = binding.iconNine;
        style5Icon = binding.iconTen;
        
        style1Layout = binding.footerRow;
        style2Layout = binding.dividerRow;
        style3Layout = binding.buttonRow;
        style4Layout = binding.spacerRow;
        style5Layout = binding.bodyRow;
    }

    /**
     * The listeners are attached to fields filled by initLayout, so initData must run after it.
     */
    @Override
    public void initData() {
        super.initData();
        
        // Back only closes the screen, because each choice is already saved at the moment it is
        // clicked and there is nothing left to commit.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Each size handler reads the stored size again rather than trusting selectedSize. If the
        // stored size already equals the row's value, nothing is written or repainted. Otherwise
        // the new value is stored and all five icons are repainted so exactly one shows as
        // selected. For example, with 2000 stored, tapping size6000Layout writes 6000, sets
        // size4000Icon selected and the other four unselected.
        size1000Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSize = AccountUtils.getWordSize(WordRdSettingsActivity.this);
                if (selectedSize != 1000) {
                    AccountUtils.setWordSize(WordRdSettingsActivity.this, 1000);
                    size1000Icon.setImageResource(IdsSecondary.iconSelected);
                    size2000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size3000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size4000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size5000Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        size2000Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSize = AccountUtils.getWordSize(WordRdSettingsActivity.this);
                if (selectedSize != 2000) {
                    AccountUtils.setWordSize(WordRdSettingsActivity.this, 2000);
                    size1000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size2000Icon.setImageResource(IdsSecondary.iconSelected);
                    size3000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size4000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size5000Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        // Writes 4000 but marks size3000Icon, the third icon, because icon names follow position.
        size4000Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSize = AccountUtils.getWordSize(WordRdSettingsActivity.this);
                if (selectedSize != 4000) {
                    AccountUtils.setWordSize(WordRdSettingsActivity.this, 4000);
                    size1000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size2000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size3000Icon.setImageResource(IdsSecondary.iconSelected);
                    size4000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size5000Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        // Writes 6000 and lights size4000Icon, the fourth icon in the group.
        size6000Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSize = AccountUtils.getWordSize(WordRdSettingsActivity.this);
                if (selectedSize != 6000) {
                    AccountUtils.setWordSize(WordRdSettingsActivity.this, 6000);
                    size1000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size2000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size3000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size4000Icon.setImageResource(IdsSecondary.iconSelected);
                    size5000Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        // The last row stores 8000 and lights size5000Icon.
        size8000Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSize = AccountUtils.getWordSize(WordRdSettingsActivity.this);
                if (selectedSize != 8000) {
                    AccountUtils.setWordSize(WordRdSettingsActivity.this, 8000);
                    size1000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size2000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size3000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size4000Icon.setImageResource(IdsSecondary.iconUnselected);
                    size5000Icon.setImageResource(IdsSecondary.iconSelected);
                }
            }
        });
        
        // Style handlers follow the size pattern: re-read the stored style, skip when it is
        // unchanged, otherwise store the new style and repaint all five style icons. For example,
        // with style 2 stored, tapping style1Layout writes 1 and marks only style1Icon.
        style1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = AccountUtils.getWordStyle(WordRdSettingsActivity.this);
                if (selectedStyle != 1) {
                    AccountUtils.setWordStyle(WordRdSettingsActivity.this, 1);
                    style1Icon.setImageResource(IdsSecondary.iconSelected);
                    style2Icon.setImageResource(IdsSecondary.iconUnselected);
                    style3Icon.setImageResource(IdsSecondary.iconUnselected);
                    style4Icon.setImageResource(IdsSecondary.iconUnselected);
                    style5Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        style2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = AccountUtils.getWordStyle(WordRdSettingsActivity.this);
                if (selectedStyle != 2) {
                    AccountUtils.setWordStyle(WordRdSettingsActivity.this, 2);
                    style1Icon.setImageResource(IdsSecondary.iconUnselected);
                    style2Icon.setImageResource(IdsSecondary.iconSelected);
                    style3Icon.setImageResource(IdsSecondary.iconUnselected);
                    style4Icon.setImageResource(IdsSecondary.iconUnselected);
                    style5Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        style3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = AccountUtils.getWordStyle(WordRdSettingsActivity.this);
                if (selectedStyle != 3) {
                    AccountUtils.setWordStyle(WordRdSettingsActivity.this, 3);
                    style1Icon.setImageResource(IdsSecondary.iconUnselected);
                    style2Icon.setImageResource(IdsSecondary.iconUnselected);
                    style3Icon.setImageResource(IdsSecondary.iconSelected);
                    style4Icon.setImageResource(IdsSecondary.iconUnselected);
                    style5Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        style4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = AccountUtils.getWordStyle(WordRdSettingsActivity.this);
                if (selectedStyle != 4) {
                    AccountUtils.setWordStyle(WordRdSettingsActivity.this, 4);
                    style1Icon.setImageResource(IdsSecondary.iconUnselected);
                    style2Icon.setImageResource(IdsSecondary.iconUnselected);
                    style3Icon.setImageResource(IdsSecondary.iconUnselected);
                    style4Icon.setImageResource(IdsSecondary.iconSelected);
                    style5Icon.setImageResource(IdsSecondary.iconUnselected);
                }
            }
        });
        
        style5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = AccountUtils.getWordStyle(WordRdSettingsActivity.this);
                if (selectedStyle != 5) {
                    AccountUtils.setWordStyle(WordRdSettingsActivity.this, 5);
                    style1Icon.setImageResource(IdsSecondary.iconUnselected);
                    style2Icon.setImageResource(IdsSecondary.iconUnselected);
                    style3Icon.setImageResource(IdsSecondary.iconUnselected);
                    style4Icon.setImageResource(IdsSecondary.iconUnselected);
                    style5Icon.setImageResource(IdsSecondary.iconSelected);
                }
            }
        });
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        
        ImmersionBar.setTitleBar(this, binding.toolbar.toolbarAlias);
    }
}
