/*
 * Shows one row per match, taking the teams, scores and status from the first game in that match's
 * games list. Tapping the row's click layout opens EventDetailsActivity with that first game.
 * onCreateViewHolder always builds a GameHolder, which is why onBindViewHolder can cast the raw
 * holder to it. GameHolder finds its views once per inflated row and also loads images through
 * Glide with a placeholder.
 */
package com.hr.guess.adapter;

import app.common.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.MatchesListBean;
import com.hr.guess.model.home.TeamListBean;
import com.hr.guess.view.activity.EventDetailsActivity;

import java.util.HashMap;
import java.util.List;

public class ToutiaoGameAdapter extends BaseRecycleViewAdapter {

    public Context context;
    /**
     * The list given to the constructor is stored as is, so later changes to it are what
     * getItemCount and binding see.
     */
    public List<MatchesListBean> matches;
    public ToutiaoGameAdapter(Context context, List<MatchesListBean> matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GameHolder gameHolder = (GameHolder) holder;
        MatchesListBean matchesListBean = matches.get(position);
        // Every match needs at least one game whose team list has at least two entries, since
        // indices 0 and 1 are read below.
        List<TeamListBean> teamList = matchesListBean.getGamesList().get(0).getTeamsList();
        String gameStatus = matchesListBean.getGameStatus();//赛事状态（0：待开赛1：进行中2：赛完）
         // Status "0" shows a dash in place of scores, while "1" and "2" show the real scores. The
         // view behind getTeam2Score receives team 0's score and getTeam1Score receives team 1's.
         // Any other status sets only the label and leaves the score views as they were.
         switch (gameStatus){
             case "0":
                 gameHolder.getStatusText().setText("未开始");
                 gameHolder.getTeam2Score().setText("-");
                 gameHolder.getTeam1Score().setText("-");
                 break;
             case "1":
                 gameHolder.getStatusText().setText("进行中");
                 gameHolder.getTeam2Score().setText(teamList.get(0).getScore());
                 gameHolder.getTeam1Score().setText(teamList.get(1).getScore());
                 break;
             case "2":
                 gameHolder.getStatusText().setText("已结束");
                 gameHolder.getTeam2Score().setText(teamList.get(0).getScore());
                 gameHolder.getTeam1Score().setText(teamList.get(1).getScore());
                 break;
             default:
                 gameHolder.getStatusText().setText("未开始");
                 break;
         }
        //赛事图片
        String matchPic = matchesListBean.getMatchPic();
        gameHolder.loadImage(context, matchPic, gameHolder.getMatchPicView());

        // Team 0 goes to the team1 icon and name views, and team 1 goes to the team2 ones.
        String team1icon = teamList.get(0).getIcon();
        gameHolder.loadImage(context, team1icon, gameHolder.getTeam1Icon());

        String team2icon = teamList.get(1).getIcon();
        gameHolder.loadImage(context, team2icon, gameHolder.getTeam2Icon());

        gameHolder.getTeam1Name().setText(teamList.get(0).getName());

        gameHolder.getTeam2Name().setText(teamList.get(1).getName());

        gameHolder.getMatchName().setText(matchesListBean.getMatchName());

        // The click reads matches again with the bind-time position and passes its first game
        // under the key teamList.
        gameHolder.getClickLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap hashMap=new HashMap();
                List<GamesListBean> gamesListBeans = matches.get(position).getGamesList();
                hashMap.put("teamList",gamesListBeans.get(0));
                AppUtils.openActivityWithParams(context, EventDetailsActivity.class,hashMap,false);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_toutiao, parent, false);
        return new GameHolder(view);
    }

    /**
     * Holds the views of one inflated fragment_toutiao row.
     */
    public static class GameHolder extends RecyclerView.ViewHolder {
        public TextView team1Name,team2Name,matchName,statusText,team2Score,team1Score;
        public ImageView team1Icon,team2Icon,matchPicView;
        public LinearLayout clickLayout;
        public GameHolder(@NonNull View itemView) {
            // Fields are wired to layout ids as written, not by their names. team1Name is the
            // statusText view, team2Name is the team2Score view and statusText is the team1Score
            // view. The two score fields are the views whose ids end in 2. The getters return
            // these same fields, so getStatusText writes into the team1Score view.
            super(itemView);
            team1Name = itemView.findViewById(R.id.statusText);
            team2Name = itemView.findViewById(R.id.team2Score);
            team1Icon = itemView.findViewById(R.id.team1Icon);
            team2Icon = itemView.findViewById(R.id.team2Icon);
            matchName = itemView.findViewById(R.id.matchName);
            matchPicView = itemView.findViewById(R.id.matchPicView);

            statusText = itemView.findViewById(R.id.team1Score);
            team2Score = itemView.findViewById(R.id.team2Score2);
            team1Score = itemView.findViewById(R.id.team1Score2);
            clickLayout = itemView.findViewById(R.id.clickLayout);
        }

        public TextView getStatusText() {
            return this.statusText;
        }

        public TextView getTeam2Score() {
            return this.team2Score;
        }

        public LinearLayout getClickLayout() {
            return this.clickLayout;
        }

        public TextView getTeam1Score() {
            return this.team1Score;
        }

        public ImageView getMatchPicView() {
            return this.matchPicView;
        }

        public ImageView getTeam1Icon() {
            return this.team1Icon;
        }

        public ImageView getTeam2Icon() {
            return this.team2Icon;
        }

        public TextView getTeam1Name() {
            return team1Name;
        }

        public TextView getTeam2Name() {
            return this.team2Name;
        }

        public TextView getMatchName() {
            return this.matchName;
        }

        /**
         * Glide ties the load to context's lifecycle, shows iron_sports until the image arrives,
         * and dontAnimate drops the transition so the image appears directly.
         */
        public void loadImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.iron_sports)
                    .dontAnimate()
                    .into(imageView);
        }
    }
}
