/*
 * Chooser screen that opens the create or join screen for either kind of team. One flag, read from
 * the "type" extra, sets both the title and the create and join activities that the buttons open.
 */
package com.calnovia.iwherego.team.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.familyteam.activity.AddFamilyTeamActivity;
import com.calnovia.iwherego.familyteam.activity.CreateFamilyTeamActivity;

/**
 * Lets the user choose between creating a team and joining one. The extra "type" is "0" for a
 * tour team and "1" for a family team; it picks the create and join screens.
 */
public class AddTeamSelectActivity extends BaseActivity implements View.OnClickListener {

    private boolean family;

    @Override
    protected void initVariables() {
        // Any value other than "1", including a missing extra, means a tour team.
        family = "1".equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_team_select);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText(family ? "亲子团" : "旅游团");
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.createTeam).setOnClickListener(this);
        findViewById(R.id.joinTeam).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createTeam:
                // The chooser is not finished, so pressing back from the opened screen returns
                // here.
                startActivity(new Intent(this, family ? CreateFamilyTeamActivity.class : CreateTeamActivity.class));
                break;
            case R.id.joinTeam:
                startActivity(new Intent(this, family ? AddFamilyTeamActivity.class : AddTeamActivity.class));
                break;
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }
}
