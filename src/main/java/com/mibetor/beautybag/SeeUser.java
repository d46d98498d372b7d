package com.mibetor.beautybag;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the name and description of the user that UserAdapterFollowers or UserAdapterFollowing
 * hands it.
 */
public class SeeUser extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_user);

        TextView name = findViewById(R.id.nameUserSee);
        TextView description = findViewById(R.id.descUserSee);
        name.setText(getIntent().getStringExtra("nameUserGet"));
        description.setText(getIntent().getStringExtra("descUserGet"));
    }
}
