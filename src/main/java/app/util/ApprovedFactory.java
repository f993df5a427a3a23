/*
 * Base for factories that check state on construction and describe the parsers they create. Mode 3
 * runs the registry state check and stops. Mode 1 runs the same check and then throws when
 * approved-only mode is on.
 */
package app.util;

public abstract class ApprovedFactory {
    public ApprovedFactory(int mode) {
        switch (mode) {
            case 3:
                ServicesRegistry.checkState();
                return;
            case 1:
                ServicesRegistry.checkState();

                if (ApprovedMode.isEnabled()) {
                    throw new ApprovalModeException("Attempt to create unapproved factory in approved only mode");
                }
            // Mode 1 also falls through to here once the approval check passes, so every mode ends
            // without further work.
            default:
                return;
        }
    }

    public abstract Engine createParser();

    public abstract boolean accepts(byte[] bytes) throws FactoryException;

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getMimeType();

    public abstract String getExtension();

    public abstract String getVersion();

    public abstract String getCategory();
}
