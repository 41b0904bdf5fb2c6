package analytics;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import components.ComponentProvider;
import core.ImageHelper;

/**
 * Shared stateless provider. Use the single instance.
 */
public final class AnalyticsRegistrarComponent implements ComponentProvider {
    public static final AnalyticsRegistrarComponent instance = new AnalyticsRegistrarComponent();

    @Override
    public final Object createComponent(ImageHelper container) {
        // Passes the container straight to the analytics connector registrar's component factory.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
