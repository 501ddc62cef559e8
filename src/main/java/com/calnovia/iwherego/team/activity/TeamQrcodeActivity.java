/*
 * Shows a team's QR code, name, number and avatar from the "teamNum" and "teamName" intent extras.
 * The QR bitmap is generated locally from the team number, and the avatar is fetched from the
 * server by Glide. The back row finishes the activity.
 */
package com.calnovia.iwherego.team.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.jalsazo.smartglasses.zxing.QrCodeUtils;

public class TeamQrcodeActivity extends AppBaseActivity {

  @BindView(R.id.llBack)
  LinearLayout llBack;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.qrcode)
  ImageView qrcode;
  @BindView(R.id.img)
  ImageView img;
  @BindView(R.id.teamNum)
  TextView teamNum;


  @Override
  protected void initViews() {
    setContentView(R.layout.activity_team_qrcode);
    // Binding must follow setContentView, because ButterKnife looks up every @BindView id in the
    // content view just set.
    ButterKnife.bind(this);
    Intent intent = getIntent();
    String teamNumString = intent.getStringExtra("teamNum");
    name.setText(intent.getStringExtra("teamName"));
    teamNum.setText(teamNumString);
    // getDimension returns pixels as a float, and the cast drops the fraction. The same value is
    // used for width and height, so the code is square.
    int qrWith = (int) getResources().getDimension(R.dimen.w260dp);
    // The team number is the only content of the code, so scanning it yields the same string shown
    // in teamNum.
    Bitmap bitmap = QrCodeUtils.generateQRCode(teamNumString, qrWith, qrWith, 5);
    qrcode.setBackground(new BitmapDrawable(bitmap));
    llBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // the timestamp fragment keeps Glide from serving a cached avatar
    String url = "http://www.server.example/wt///utils/team/avatar?teamNum=" + teamNumString
        + "#" + System.currentTimeMillis();
    Glide.with(mContext).load(url).centerCrop().into(img);

    tvTitle.setText("团二维码");
  }
}
