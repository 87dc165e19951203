/*
 * Shows the order info list in a tab: onCreateView inflates the info layout, keeps the list view
 * in infoView and sets the title and tab bar. reload re-runs the list's initialize later, and does
 * nothing before the view exists.
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.OrderInfoRecyclerView;

public final class InfoFragment extends BaseFragment {
   public OrderInfoRecyclerView infoView;

   @Override
   public final void reload() {
      if(this.infoView != null) {
         this.infoView.initialize();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.setNavigationVisibility(true, true);
      this.getActivity().setTitle(R.string.InfoActivity_title);
      ((TabBarActivity)this.getActivity()).updateTabs();
      ((TabBarActivity)this.getActivity()).hideNavigationButtons();
      // Inflated with attachToRoot false, because the fragment framework attaches the returned
      // view to container itself.
      OrderInfoRecyclerView view = (OrderInfoRecyclerView)inflater.inflate(R.layout.info_view, container, false);
      this.infoView = view;
      return this.infoView;
   }
}
