// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterFragment (unserved): a
// Fragment whose view (a FrameLayout, no renderer) holds the engine's platform views. Without a
// cached engine id it creates its own engine and hands it to the activity's configureFlutterEngine
// when the activity is a FlutterEngineConfigurator; either way it attaches the engine's plugins
// to the activity.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;
    private FrameLayout flutterView;

    public static FlutterFragment createDefault() {
        return new FlutterFragment();
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            // The render mode is stored, but nothing in this stub reads it; the Flutter fragment
            // uses it to choose between a surface and a texture view.
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            String engineId = getArguments() == null ? null : getArguments().getString(ARG_CACHED_ENGINE_ID);
            if (engineId != null) {
                flutterEngine = FlutterEngineCache.getInstance().get(engineId);
                if (flutterEngine == null) {
                    throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
                }
            } else {
                flutterEngine = new FlutterEngine(context);
                ownsEngine = true;
                if (getActivity() instanceof FlutterEngineConfigurator) {
                    ((FlutterEngineConfigurator) getActivity()).configureFlutterEngine(flutterEngine);
                }
            }
        }
        flutterEngine.getPlugins().attachToActivity(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new FrameLayout(inflater.getContext());
        flutterEngine.getPlatformViewsController().attachToView(flutterView);
        return flutterView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flutterEngine.getPlatformViewsController().detachFromView(flutterView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Here a cached engine stays attached to the activity, and an owned engine is never
        // destroyed. The Flutter fragment, by default, detaches the engine from the activity in
        // both cases and destroys an engine it created.
        if (ownsEngine && flutterEngine != null) flutterEngine.getPlugins().detachFromActivity();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
