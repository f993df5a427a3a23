package app.util;

/**
 * Layout task that builds its result with an EmfPlusRecordHandler.
 */
public final class LineLayoutTask extends Codec
{

    /**
     * Builds the layout for the given request, releasing the handler afterwards.
     *
     * @param context Layout request.
     * @return The resulting part list.
     */
	@Override
    public final PartList createLayout(LayoutRequest context) {
        // Each call gets a new handler, and the finally block releases its renderer even when
        // process throws.
        EmfPlusRecordHandler handler = new EmfPlusRecordHandler((LayoutConfig)config, (RenderContext)renderContext);
        try {
            return handler.process(context.getInput(), context.settings);
        }
        finally {
            handler.releaseRenderer();
        }
    }

    /**
     * Creates the layout task with the given configuration.
     *
     * @param config  Layout configuration.
     * @param context Shared rendering context.
     */
    public LineLayoutTask(LayoutConfig config, RenderContext context) {
        super(config, context);
    }
}
