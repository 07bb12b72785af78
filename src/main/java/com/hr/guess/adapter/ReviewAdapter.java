/*
 * Builds eight fixed sections comparing two teams, each section a different row type. Positions 0
 * to 7 map to view types 1 to 8, and onCreateViewHolder inflates a distinct layout and holder for
 * each type. setGroups supplies per-team ReviewInfo.Group data, where key 0 of groupKeys is team A
 * and key 1 is team B, and setGame supplies the game whose team list gives the names. On every
 * bind the adapter recomputes its shared team A and team B fields from those two inputs, then
 * fills whichever holder type it was handed.
 */
package com.hr.guess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hr.guess.R;
import com.hr.guess.adapter.viewholder.eventdetails.AgainstViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.ConfrontationViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.GroupAFutureViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.GroupARecentViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.GroupBFutureViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.GroupBRecentViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.PowerViewholder;
import com.hr.guess.adapter.viewholder.eventdetails.ReviewViewholder;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.model.home.ReviewInfo;
import com.hr.guess.model.home.TeamListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewAdapter extends BaseRecycleViewAdapter {

    public Context context;
    public List<TeamListBean> teams;
    /**
     * Looked up from groupsByKey on each bind, and they stay set across binds: a later bind only
     * overwrites them when its lookup is non-null.
     */
    public ReviewInfo.Group teamAGroup,teamBGroup;
    /**
     * Per-team lists taken from the groups' getters during each bind. They start empty, and each
     * is null-checked and size-checked before use, so a null from a getter only leaves that
     * section's views untouched.
     */
    public List<ReviewInfo.Group.TeamPlayersBean> teamAPlayers = new ArrayList<>();
    public List<ReviewInfo.Group.TeamOpponentBean> teamAOpponents = new ArrayList<>();
    public List<ReviewInfo.Group.TeamFightBean> teamAFights = new ArrayList<>();
    public List<ReviewInfo.Group.TeamContinuewinBean> teamAStreaks = new ArrayList<>();


    public List<ReviewInfo.Group.TeamPlayersBean> teamBPlayers = new ArrayList<>();
    public List<ReviewInfo.Group.TeamOpponentBean> teamBOpponents = new ArrayList<>();
    public List<ReviewInfo.Group.TeamFightBean> teamBFights = new ArrayList<>();
    public List<ReviewInfo.Group.TeamContinuewinBean> teamBStreaks = new ArrayList<>();
    public GamesListBean game;

    /**
     * Filled by setGroups. groupKeys gives the order, so its entry 0 is team A's key and entry 1
     * is team B's.
     */
    public HashMap<String, ReviewInfo.Group> groupsByKey = new HashMap<>();
    public List<String> groupKeys = new ArrayList<>();

    public ReviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size()+8;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // groupKeys.get(0) runs on every bind, so setGroups must have provided at least one key
        // before the list is shown; an empty key list throws IndexOutOfBoundsException.
        if (groupsByKey.get(groupKeys.get(0)) != null){
            teamAGroup = groupsByKey.get(groupKeys.get(0));
        }
        // Team B is optional: with a single key, teamBGroup keeps whatever value it had.
        if (groupKeys.size() > 1 && groupsByKey.get(groupKeys.get(1)) != null){
            teamBGroup = groupsByKey.get(groupKeys.get(1));
        }

        if (teamAGroup != null){
            // Only the first entry of getTeamPlayers is used as the player list. The opponent,
            // fight and streak lists are taken only when that outer list has at least one entry.
            if (teamAGroup.getTeamPlayers() != null && teamAGroup.getTeamPlayers().size() >=1){
                teamAPlayers = teamAGroup.getTeamPlayers().get(0);
                teamAOpponents = teamAGroup.getTeamOpponent();
                teamAFights = teamAGroup.getTeamFight();
                teamAStreaks = teamAGroup.getTeamContinuewin();
            }
        }
        if (teamBGroup != null){
            if (teamBGroup.getTeamPlayers() != null && teamBGroup.getTeamPlayers().size() >=1){
                teamBPlayers = teamBGroup.getTeamPlayers().get(0);
                teamBOpponents = teamBGroup.getTeamOpponent();
                teamBFights = teamBGroup.getTeamFight();
                teamBStreaks = teamBGroup.getTeamContinuewin();
            }
        }
        // Index 0 of the game's team list is shown as team A and index 1, when there is one, as
        // team B.
        if (game != null){
            // With no game, teams keeps any earlier value, possibly null, and every name write
            // below is then skipped by its null check.
            teams = game.getTeamsList();
        }
        // The holder's runtime type, fixed by getItemViewType and onCreateViewHolder, picks which
        // section's views get filled.
        if (holder instanceof ReviewViewholder){
            // Only the first opponent entry is shown, for team A here and for team B just below.
            if (teamAOpponents != null && teamAOpponents.size() >=1){
                ((ReviewViewholder) holder).teamANatural.setText(teamAOpponents.get(0).getNaturalTeam());
                ((ReviewViewholder) holder).teamARestrain.setText(teamAOpponents.get(0).getRestrainTeam());
            }
            if (teamBOpponents != null && teamBOpponents.size() >=1){
                ((ReviewViewholder) holder).teamBNatural.setText(teamBOpponents.get(0).getNaturalTeam());
                ((ReviewViewholder) holder).teamBRestrain.setText(teamBOpponents.get(0).getRestrainTeam());
            }
            // Team B's name falls back to an empty string when the game lists only one team; the
            // same guard repeats in the later sections.
            if (teams != null && teams.size() >=1){
                ((ReviewViewholder) holder).teamAName.setText(teams.get(0).getName());
                ((ReviewViewholder) holder).teamBName.setText(teams.size() > 1 ? teams.get(1).getName() : "");
            }
            if (teamAStreaks != null && teamAStreaks.size() >=1){
                // is_continue_win -1 shows "无连胜", 0 shows a losing streak and 1 a winning streak,
                // each with its count; for example status 1 with num 3 gives "连胜×3". Any other
                // value leaves the text as it was, which on a recycled holder is the old value.
                // Team B's block below follows the same mapping.
                int status = teamAStreaks.get(0).getIs_continue_win();
                switch (status){
                    case -1:
                        ((ReviewViewholder) holder).teamAStreak.setText("无连胜");
                        break;
                    case 0:
                        ((ReviewViewholder) holder).teamAStreak.setText("连败"+"×"+teamAStreaks.get(0).getNum());
                        break;
                    case 1:
                        ((ReviewViewholder) holder).teamAStreak.setText("连胜"+"×"+teamAStreaks.get(0).getNum());
                        break;
                }
            }
            if (teamBStreaks != null && teamBStreaks.size() >=1){
                int status = teamBStreaks.get(0).getIs_continue_win();
                switch (status){
                    case -1:
                        ((ReviewViewholder) holder).teamBStreak.setText("无连胜");
                        break;
                    case 0:
                        ((ReviewViewholder) holder).teamBStreak.setText("连败"+"×"+teamBStreaks.get(0).getNum());
                        break;
                    case 1:
                        ((ReviewViewholder) holder).teamBStreak.setText("连胜"+"×"+teamBStreaks.get(0).getNum());
                        break;
                }
            }
        }
        if (holder instanceof PowerViewholder){
            if (teams != null && teams.size() >=1){
                ((PowerViewholder) holder).teamAName.setText(teams.get(0).getName());
                ((PowerViewholder) holder).teamBName.setText(teams.size() > 1 ? teams.get(1).getName() : "");
            }

            // The record line puts win, flat and fail in that order; for example 5, 2 and 1 become
            // "5胜 2平 1负".
            if (teamAFights != null && teamAFights.size()>=1){
                ((PowerViewholder) holder).teamAPower.setText(teamAFights.get(0).getWin()+"胜 "+teamAFights.get(0).getFlat()+"平 "+teamAFights.get(0).getFail()+"负");
            }
            if (teamBFights != null && teamBFights.size()>=1){
                ((PowerViewholder) holder).teamBPower.setText(teamBFights.get(0).getWin()+"胜 "+teamBFights.get(0).getFlat()+"平 "+teamBFights.get(0).getFail()+"负");
            }
        }
        if (holder instanceof AgainstViewholder){
            if (teams != null && teams.size() >=1){
                ((AgainstViewholder) holder).teamAName.setText(teams.get(0).getName());
                ((AgainstViewholder) holder).teamBName.setText(teams.size() > 1 ? teams.get(1).getName() : "");
            }
            //A队上场名单
            ((AgainstViewholder) holder).teamAPlayersContainer.removeAllViews();
            ((AgainstViewholder) holder).teamBPlayersContainer.removeAllViews();
            // Both player containers are emptied just before this, so a rebound holder does not
            // stack a second copy of each list.
            if (teamAPlayers != null && teamAPlayers.size() >=1){

                for (int i = 0;i<teamAPlayers.size();i++){
                    // Inflated with a null parent, so the layout_* attributes on the row's root
                    // are not applied; each row is then added to the team A container in list
                    // order.
                    View v = LayoutInflater.from(context).inflate(R.layout.item_team_players_list, null);//这个方法是动态加载布局文件
                    TextView number = v.findViewById(R.id.number);
                    TextView name = v.findViewById(R.id.name);
                    ImageView headerIcon = v.findViewById(R.id.player_image);
                    // Glide shows the zhanwei placeholder until the photo loads, and crossFade
                    // fades the loaded image in.
                    Glide.with(context).load(teamAPlayers.get(i).getPhoto()).placeholder(R.mipmap.zhanwei).
                            crossFade().into(headerIcon);
                    number.setText(teamAPlayers.get(i).getSn());
                    name.setText(teamAPlayers.get(i).getName());
                    ((AgainstViewholder) holder).teamAPlayersContainer.addView(v);//再将这个布局添加到容器中
                }
            }
            //B队上场名单
            if (teamBPlayers != null && teamBPlayers.size() >=1){
                for (int i = 0;i<teamBPlayers.size();i++){
                    // Team B rows use their own layout, item_team_players_list_b, but are
                    // otherwise filled like team A's.
                    View v = LayoutInflater.from(context).inflate(R.layout.item_team_players_list_b, null);//这个方法是动态加载布局文件
                    TextView number = v.findViewById(R.id.number);
                    TextView name = v.findViewById(R.id.name);
                    number.setText(teamBPlayers.get(i).getSn());
                    name.setText(teamBPlayers.get(i).getName());
                    ImageView headerIcon = v.findViewById(2131296415);
                    Glide.with(context).load(teamBPlayers.get(i).getPhoto()).placeholder(R.mipmap.zhanwei).
                            crossFade().into(headerIcon);
                    ((AgainstViewholder) holder).teamBPlayersContainer.addView(v);//再将这个布局添加到容器中
                }
            }
        }
        if (holder instanceof ConfrontationViewholder){
            // Win counts come from the groups themselves; for example getTeamWin 4 shows "4胜". A
            // null group leaves its text unchanged.
            if (teamAGroup != null){
                ((ConfrontationViewholder) holder).teamAWin.setText(teamAGroup.getTeamWin()+"胜");
            }
            if (teamBGroup != null){
                ((ConfrontationViewholder) holder).teamBWin.setText(teamBGroup.getTeamWin()+"胜");
            }
            if (teams != null && teams.size() >=1){
                ((ConfrontationViewholder) holder).teamAName.setText(teams.get(0).getName());
                ((ConfrontationViewholder) holder).teamBName.setText(teams.size() > 1 ? teams.get(1).getName() : "");
            }
        }

        // The last four sections only set a title. The team A ones use team 0's name and need one
        // team; the team B ones use team 1's name and need two.
        if (holder instanceof GroupARecentViewholder){
            if (teams != null && teams.size() >=1){
                ((GroupARecentViewholder) holder).teamARecentTitle.setText(teams.get(0).getName()+" 战队近期战绩");
            }
        }

        if (holder instanceof GroupBRecentViewholder){
            if (teams != null && teams.size() > 1){
                ((GroupBRecentViewholder) holder).teamBRecentTitle.setText(teams.get(1).getName()+" 未来赛事");
            }
        }

        if (holder instanceof GroupAFutureViewholder){
            if (teams != null && teams.size() >=1){
                ((GroupAFutureViewholder) holder).teamAFutureTitle.setText(teams.get(0).getName()+" 战队近期战绩");
            }
        }

        if (holder instanceof GroupBFutureViewholder){
            if (teams != null && teams.size() > 1){
                ((GroupBFutureViewholder) holder).teamBFutureTitle.setText(teams.get(1).getName()+" 未来赛事");
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //创建View
        View view;
        // Each view type from getItemViewType gets its own layout and holder class, and
        // onBindViewHolder tells the sections apart by that class.
        if (viewType == 1){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details, viewGroup, false);
            return new ReviewViewholder(view);
        }else if (viewType == 2){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_seven, viewGroup, false);
            return new PowerViewholder(view);
        }else if (viewType == 3){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_three, viewGroup, false);
            return new AgainstViewholder(view);
        }else if (viewType == 4) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_four, viewGroup, false);
            return new ConfrontationViewholder(view);
        }else if (viewType == 5) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_recent, viewGroup, false);
            return new GroupARecentViewholder(view);
        }else if (viewType == 6) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_futur_b, viewGroup, false);
            return new GroupBRecentViewholder(view);
        }else if (viewType == 7) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_recent_a, viewGroup, false);
            return new GroupAFutureViewholder(view);
        }else if (viewType == 8) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review_details_futur_b_a, viewGroup, false);
            return new GroupBFutureViewholder(view);
        }
        return null;
    }

    /**
     * Both references are stored as given and only read at the next bind, so rows already on
     * screen keep their old values until they are rebound.
     */
    public void setGroups(HashMap<String, ReviewInfo.Group> groupsByKey,List<String> groupKeys){
        this.groupsByKey = groupsByKey;
        this.groupKeys = groupKeys;
    }

    /**
     * 传过来比赛信息
     * @param game
     */
    public void setGame(GamesListBean game){
        // Like setGroups, this is only read at the next bind.
        this.game = game;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, which here names one fixed section.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position p maps to view type p + 1 for p from 0 to 7; for example position 2 gives 3,
        // the player-list section. Any other position gives 0.
        if (position == 0){
            return 1;
        }else if (position == 1){
            return 2;
        }else if (position == 2){
            return 3;
        }else if (position == 3){
            return 4;
        }else if (position == 4){
            return 5;
        }else if (position == 5){
            return 6;
        }else if (position == 6){
            return 7;
        }else if (position == 7){
            return 8;
        }
        return 0;
    }


}
