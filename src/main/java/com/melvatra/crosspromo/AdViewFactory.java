package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad view factory
 *
 * used to create Item- or DetailCard -based factory object
 *
 */
public abstract class AdViewFactory extends AdHostBase {
    
    /**
    * root card factory
    */
    public abstract static class RootCardFactory extends BaseCardFactory {
        public RootCardFactory(Context context) {
            super(context);
        }
        
        @Override
        public ActivityListener buildResult() {
            return buildRoot();
        }

        @Override
        public CardBase buildRoot() {
            // Null or empty children lead to null, so callers must handle a missing root.
            List<BaseCardFactory> children = collectChildren(new ArrayList<BaseCardFactory>());
            if(children != null && children.size() > 0) {
                AdSequence sequence = new AdSequence(this.context);
                sequence.setListener(this.listener);
                
                for (int n = 0; n < children.size(); n++ ) {
                    BaseCardFactory child = children.get(n);
                    if(child != null) {
                        // Each child reports to the sequence and is placed at position 0 within
                        // it.
                        child.setParent(sequence);
                        child.setPosition(0);
                        sequence.addAd(child.buildRoot());
                    }
                }
                
                return sequence;
            }
            
            return null;
        }
        
        
        /**
        * get instances of children factories
        */
        protected abstract List<BaseCardFactory> collectChildren(List<BaseCardFactory> list);
        
        
        @Override
        protected String getKey() {
            return null;
        }
    }

    /**
    * ad card item factory
    */
    public abstract static class ItemCard extends ItemCardFactory {
        
        protected ItemCard(Context context) {
            super(context);
        }

        @Override
        public ActivityListener buildResult() {
            // getView returns null unless overridden, so buildResult is null by default.
            return getView();
        }
        
        @Override
        public CardItemBase getView() {
            return null;
        }
        
        @Override
        protected String getKey() {
            return null;
        }
    }

    /**
    * detail layout factory
    */
    public abstract static class DetailLayout extends DetailCardFactory {
        public DetailLayout(Context context) {
            super(context);
        }

        @Override
        public ActivityListener buildResult() {
            return buildLayout();
        }
        
        @Override
        public CardBase buildRoot() {
            return buildLayout();
        }
        
        @Override
        public DetailCardBase buildLayout() {
            List<DetailCardFactory> children = collectChildren(new ArrayList<DetailCardFactory>());
            if(children != null && children.size() > 0) {
                NullAdCard card = new NullAdCard(this.context);
                card.setListener(this.listener);
                
                for (int n = 0; n < children.size(); n++ ) {
                    DetailCardFactory child = children.get(n);
                    if(child != null) {
                        child.setParent(card);
                        child.setPosition(0);
                        card.addChild(child.buildLayout());
                    }
                }
                
                return card;
            }
            
            return null;
        }
        
        
        /**
        * get instances of children factories
        */
        protected abstract List<DetailCardFactory> collectChildren(List<DetailCardFactory> list);
    }
    

    /**
     * Placeholder item with no view; createView returns null.
     */
    public static class EmptyItem extends CardItemBase {
        public EmptyItem(Context context) {
            super(context);
        }

        @Override
        public View createView() {
            return null;
        }
        
	}
	
	/**
	 * Detail card that does nothing: it never starts, never completes and ignores every event.
	 */
	public static class NullAdCard extends DetailCardBase implements AdEventListener {
		public NullAdCard(Context context) {
			super(context);
		}
		
		@Override
		public void start() {
		    // this method does absolutely nothing
		}

		@Override
		public boolean isCompleted() {
			return false;
		}
		
		
		public void addChild(DetailCardBase child) {}
        @Override
        public void onAdStart(ActivityListener ad) throws Exception {}
        @Override
        public void onAdFinish(ActivityListener ad) throws Exception {}
        @Override
        public void onAdClicked(ActivityListener ad) throws Exception {}
        @Override
        public void onAdLoaded(ActivityListener ad) throws Exception {}
        @Override
        public void onAdClosed(ActivityListener ad) throws Exception {}
    }
   
    /**
     * Starts its ads one by one, each after the previous one finishes, passing their events up as
     * its own.
     */
    public static class AdSequence extends CardBase implements AdEventListener {
		private List<CardBase> ads = new ArrayList<CardBase>();
		/**
		 * Position of the running ad; it only grows, so a sequence is not restarted from a later
		 * ad.
		 */
		private int index = 0;

		private boolean completed;
		private CardBase currentAd;

		public AdSequence(Context context) {
			super(context);
		}
		
		@Override
		public boolean isCompleted() {
		    // Becomes true once any child loads and stays true.
		    return completed;
		}
		
		@Override
		public void start() {
		    // An empty sequence never starts and never reports finishing.
		    if(this.ads.size() > 0) {
		        startAt(0);
		    }
		}
		
		private void startAt(int position) {
		    CardBase ad = this.ads.get(position);
		    ad.setListener(this);
		    ad.start();
		}

		@Override
		public void show(Activity activity) {
		    // Shows the child that loaded most recently, and only if that child reports completed.
		    if(this.currentAd != null && currentAd.isCompleted()) {
		        this.currentAd.show(activity);
		    }
		}

		@Override
		public void onAdStart(ActivityListener ad) throws Exception {
		    listener.onAdStart(this);
		}

		@Override
		public void onAdFinish(ActivityListener ad) throws Exception {
		    // move on to the next ad, or report when none is left
		    if(++index < this.ads.size()) {
		        startAt(index);
		    }else {
		        listener.onAdFinish(this);
		    }
		}

		@Override
		public void onAdClicked(ActivityListener ad) throws Exception {
		    listener.onAdClicked(this);
		}

		@Override
		public void onAdLoaded(ActivityListener ad) throws Exception {
		    // The last child to load replaces any earlier one as the ad to show.
		    this.currentAd = (CardBase)ad;
		    this.completed = true;
		    listener.onAdLoaded(this);
		}

		@Override
		public void onAdClosed(ActivityListener ad) throws Exception {
		    listener.onAdClosed(this);
		}

		public void addAd(CardBase node) {
			ads.add(node);
		}
	}

}
