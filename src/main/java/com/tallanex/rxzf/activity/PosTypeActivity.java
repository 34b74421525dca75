/*
 * Shows a grid of three device model labels and hands the user's choice back to the calling
 * activity as a result. onCreate sets the layout, injects the two views, and sets up the top bar.
 * It also passes the activity to CloseActivity.add and to the application instance's addActivity,
 * then fills the grid. A tap maps the grid position to an integer type code, adds the chosen
 * label, sets RESULT_OK and finishes.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.PosTypeAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

public class PosTypeActivity extends BaseActivity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;

	@InjectView(R.id.grid_pos)
	GridView grid_pos;

	private PosTypeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_type_list);
		// Injection must follow setContentView, because the views are found in the inflated
		// layout; mTopBar would still be null on the next line otherwise.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.pos_type_list));
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);

        // Declared final so the click listener can read it; array index equals grid position,
        // which the switch below relies on.
        final String[] posNameNew = { "P84", "AF60", "C35E/C36E" };
        mAdapter = new PosTypeAdapter(this, posNameNew);
        grid_pos.setAdapter(mAdapter);
        grid_pos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view,
                                                                    int position, long id) {
                                                Intent intent = new Intent();
                                                // Reader type for the chosen model
                                                switch (position) {
                                                    // Positions 0, 1 and 2 give type 1, 4 and 0; any
                                                    // other position adds no type extra, so the caller
                                                    // would receive only posName.
                                                    case 0:
                                                        intent.putExtra("type", 1);
                                                        break;
                                                    case 1:
                                                        intent.putExtra("type", 4);
                                                        break;
                                                    case 2:
                                                        intent.putExtra("type", 0);
                                                        break;

                                                }
                                                // Newlines are stripped before the label is
                                                // returned; none of the three current labels
                                                // contains one, so they pass unchanged.
                                                intent.putExtra("posName", posNameNew[position].replace("\n", ""));

                                                // The caller reads "type" and "posName" from this
                                                // intent in its result handling; finish() right
                                                // after closes the picker.
                                                setResult(RESULT_OK, intent);

                                                finish();

                                            }
                                        });


	}


}
