/*
 * Defines the actions the dashboard emits as a closed set of subclasses of one abstract base. Each
 * parameterless action exposes a shared instance field. LiveViewRequested carries the device to
 * open, and DeviceSelected carries a device id. In the shown code the live view click handler
 * posts LiveViewRequested and the help footer posts HelpRequested, both to the view model's dialog
 * events LiveData.
 */
package app.devices.dashboard;

import app.device.Device;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DashboardAction {
    public DashboardAction() {}

    /**
     * The marker argument is ignored and subclasses pass null to it, so both constructors leave
     * the base in the same state.
     */
    public DashboardAction(DefaultConstructorMarker marker) {}

    /**
     * No subclass overrides equals, so actions compare by identity: the shared instance equals
     * only itself, and an Idle built through the public constructor is a different value.
     */
    public static final class Idle extends DashboardAction {
        public static final DashboardAction.Idle instance = new DashboardAction.Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class RefreshRequested extends DashboardAction {
        public static final DashboardAction.RefreshRequested instance = new DashboardAction.RefreshRequested();

        public RefreshRequested() {
            super(null);
        }
    }

    public static final class LiveViewRequested extends DashboardAction {
        public final Device device;

        public LiveViewRequested(Device device) {
            super(null);
            this.device = device;
        }
    }

    /**
     * Two DeviceSelected values with the same id are not equal, so handlers must read deviceId
     * rather than compare the actions themselves.
     */
    public static final class DeviceSelected extends DashboardAction {
        public final long deviceId;

        public DeviceSelected(long deviceId) {
            super(null);
            this.deviceId = deviceId;
        }
    }

    public static final class DismissRequested extends DashboardAction {
        public static final DashboardAction.DismissRequested instance = new DashboardAction.DismissRequested();

        public DismissRequested() {
            super(null);
        }
    }

    public static final class BackRequested extends DashboardAction {
        public static final DashboardAction.BackRequested instance = new DashboardAction.BackRequested();

        public BackRequested() {
            super(null);
        }
    }

    public static final class CloseRequested extends DashboardAction {
        public static final DashboardAction.CloseRequested instance = new DashboardAction.CloseRequested();

        public CloseRequested() {
            super(null);
        }
    }

    public static final class RetryRequested extends DashboardAction {
        public static final DashboardAction.RetryRequested instance = new DashboardAction.RetryRequested();

        public RetryRequested() {
            super(null);
        }
    }

    /**
     * Declares no constructor, so its implicit one calls the no-argument base constructor instead
     * of the marker one; the resulting object is the same.
     */
    public static final class ResetRequested extends DashboardAction {
        public static final DashboardAction.ResetRequested instance = new DashboardAction.ResetRequested();
    }

    public static final class HelpRequested extends DashboardAction {
        public static final DashboardAction.HelpRequested instance = new DashboardAction.HelpRequested();

        public HelpRequested() {
            super(null);
        }
    }
}
