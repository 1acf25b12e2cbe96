/*
 * Shows the team members at one level, where the level string arrives in the launching intent's
 * "level" extra. onCreate wires the list to an adapter over arrayList, sends that level to the
 * server, and parses the JSON reply with Gson into TeamListPojo. It then appends the entries to
 * the same list and refreshes the adapter; on failure, it shows the failure object's text in a
 * toast.
 */
package com.belnotix.king.app.activity;

import static add.Native.com.admodule.Constants.TAG_TEAM_BY_LEVEL;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.adapter.CashKingTeamListAdapter;
import com.belnotix.king.app.databinding.ActivityTeamByLevelBinding;
import com.belnotix.king.app.pojo.TeamListPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CashKingTeamByLevelActivity extends AppCompatActivity {
    CashKingTeamListAdapter adapter;
    ActivityTeamByLevelBinding binding;
    /**
     * The adapter gets this same list instance, so adding to it and calling notifyDataSetChanged
     * is enough to update the screen.
     */
    ArrayList<TeamListPojo.Data> arrayList = new ArrayList<>();
    /**
     * Request parameters for the team call; the only key set is "level".
     */
    private HashMap<String, String> stringHashMap = new HashMap<>();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_by_level);

        binding.user.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CashKingTeamListAdapter(this, arrayList, binding.user);
        binding.user.setAdapter(adapter);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing extra makes this read "Level null".
        binding.tvTitle.setText("Level " + getIntent().getStringExtra("level"));

        stringHashMap.put("level", getIntent().getStringExtra("level"));
        new AddShow().handleCall(this, TAG_TEAM_BY_LEVEL, stringHashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object data) {
                Log.d("response", data.toString());
                TeamListPojo teamListPojo = gson.fromJson(data.toString(), TeamListPojo.class);
                // Results are appended, not replacing earlier ones.
                arrayList.addAll(teamListPojo.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Object data) {
                Toast.makeText(CashKingTeamByLevelActivity.this, data.toString(), Toast.LENGTH_LONG).show();
                Log.e("onFailed", "");
            }
        }, true);
    }
}
