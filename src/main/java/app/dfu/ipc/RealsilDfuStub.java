/*
 * Serves the DFU control interface over Binder: onTransact checks the interface token of each
 * call, decodes it by code and acts on a DfuService obtained by casting itself. Code 6 stores a
 * callback under a package name. Code 1 then starts an update for that package, and startDfu
 * refuses packages without a stored callback. startDfu validates the request, sets up Bluetooth on
 * first use, picks one DfuChannel class from the config's protocol type, work mode and channel
 * type, and starts it. Codes 2 and 3 later pause or abort that same channel, and codes 4 and 5
 * reply with values read from the service.
 */
package app.dfu.ipc;

import android.bluetooth.BluetoothManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.realsil.sdk.dfu.DfuService;

import app.util.AppUtils;
import app.ble.sdk.dfu.base.task.DfuChannel;
import app.ble.sdk.dfu.channeltype0.ChannelType0Channel;
import app.ble.sdk.dfu.channeltype0.ChannelType0Mode16Channel;
import app.ble.sdk.dfu.channeltype0.ChannelType0Mode17Channel;
import app.ble.sdk.dfu.channeltype0.ChannelType0Mode18Channel;
import app.ble.sdk.dfu.channeltype1.ChannelType1Channel;
import app.ble.sdk.dfu.channeltype2.ChannelType2Channel;
import app.ble.sdk.dfu.model.DfuConfig;
import app.ble.sdk.dfu.model.DfuResult;
import app.ble.sdk.dfu.params.DfuParams;
import app.ble.sdk.dfu.protocol16.Protocol16Channel;
import app.ble.sdk.dfu.protocol16.Protocol16Mode16Channel;
import app.ble.sdk.dfu.protocol17.Protocol17Channel;
import app.ble.sdk.dfu.protocol17.Protocol17Mode19Channel;
import app.ble.sdk.dfu.protocol17.Protocol17Mode20Channel;
import app.ble.sdk.dfu.protocol17.Protocol17Mode21Channel;
import app.ble.sdk.dfu.protocol18.Protocol18Channel;
import app.ble.sdk.dfu.protocol18.Protocol18Mode16Channel;
import app.ble.sdk.dfu.protocol19.Protocol19Channel;
import app.ble.sdk.dfu.protocol19.Protocol19Mode16Channel;
import app.ble.sdk.dfu.protocol19.Protocol19Mode17Channel;
import app.ble.sdk.dfu.protocol19.Protocol19Mode18Channel;
import app.shared.text.format.StringHelper;

import java.util.Locale;

/**
 * IRealsilDfu.Stub
 */
public abstract class RealsilDfuStub extends Binder implements IInterface {
    public RealsilDfuStub() {
        // Attaching under the descriptor lets queryLocalInterface with the same string return this
        // object to callers in the same process.
        this.attachInterface(this, "com.realsil.sdk.dfu.IRealsilDfu");
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        RealsilDfuCallback _arg1;
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.realsil.sdk.dfu.IRealsilDfu");
                return true;
            }
            case 1: {
                // enforceInterface reads and checks the token the proxy wrote first; a mismatch
                // throws before any argument is read.
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                String _arg0 = data.readString();
                DfuConfig _arg1_ = null;
                DfuParams _arg2 = null;
                // Each parcelable is preceded by an int presence flag, where 0 means null. The
                // reads must stay in this order: string, config flag and config, params flag and
                // params.
                if (data.readInt() != 0) {
                    _arg1_ = DfuConfig.CREATOR.createFromParcel(data);
                }

                if (data.readInt() != 0) {
                    _arg2 = DfuParams.CREATOR.createFromParcel(data);
                }

                DfuService service = ((DfuService.d_2) this).e();
                // The reply is 1 only when a service was found and startDfu accepted the request;
                // 0 covers both a missing service and any rejected check.
                int _result_ = 0;
                if (service != null) {
                    boolean result = startDfu(service, _arg0, _arg1_, _arg2);
                    _result_ = result ? 1 : 0;
                }

                reply.writeNoException();
                reply.writeInt(_result_);
                return true;
            }
            case 2: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                boolean _arg0;
                _arg0 = data.readInt() != 0;
                DfuService service = ((DfuService.d_2) this).e();
                int _result_ = 0;
                if (service != null) {
                    DfuChannel channel = service.k;
                    // true pauses and false resumes the channel created by the last successful
                    // start; with no channel the reply is 0.
                    boolean result = channel != null && channel.setPaused(_arg0);
                    _result_ = result ? 1 : 0;
                }

                reply.writeNoException();
                reply.writeInt(_result_);
                return true;
            }
            case 3: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");

                DfuService service = ((DfuService.d_2) this).e();
                int _result_ = 0;
                if (service != null) {
                    DfuChannel channel = service.k;
                    if (channel != null) {
                        channel.abort();
                    }
                    // The reply is 1 whenever a service exists, even if no channel was there to
                    // abort.
                    _result_ = 1;
                }

                reply.writeNoException();
                reply.writeInt(_result_);
                return true;
            }
            case 4: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                int _result_ = ((DfuService.d_2) this).this$0.o;
                reply.writeNoException();
                reply.writeInt(_result_);
                return true;
            }
            case 5: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                // Unlike case 4, a presence flag precedes the value, so a client reads only 0 when
                // nothing is stored. Flag 1 on writeToParcel marks the object as a return value.
                DfuResult _result_ = ((DfuService.d_2) this).this$0.p;
                reply.writeNoException();
                if (_result_ != null) {
                    reply.writeInt(1);
                    _result_.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            }
            case 6: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                String packageName = data.readString();
                // The binder is turned into the local callback or a proxy; a null binder gives
                // null and the reply stays 0.
                _arg1 = RealsilDfuCallback.RealsilDfuCallbackStub.asInterface(data.readStrongBinder());
                DfuService.d_2 binder = (DfuService.d_2) this;
                int _result_ = 0;
                if (_arg1 != null) {
                    AppUtils.info("registerCallback: " + packageName);
                    // The callback is both registered and stored by package name. startDfu looks
                    // it up by that name, so this call must come before case 1 can succeed. The
                    // reply is 1 only if reading the name back finds it.
                    binder.this$0.h.register(_arg1);
                    binder.this$0.i.put(packageName, _arg1);
                    if (binder.this$0.i.get(packageName) != null) {
                        _result_ = 1;
                    }
                }
                reply.writeNoException();
                reply.writeInt(_result_);
                return true;
            }
            case 7: {
                data.enforceInterface("com.realsil.sdk.dfu.IRealsilDfu");
                String packageName = data.readString();
                _arg1 = RealsilDfuCallback.RealsilDfuCallbackStub.asInterface(data.readStrongBinder());
                DfuService.d_2 binder = (DfuService.d_2) this;
                if (_arg1 != null) {
                    AppUtils.info("unregisterCallback: " + packageName);
                    // Removal from the name lookup goes by package name, so whatever callback is
                    // stored under that name is dropped.
                    binder.this$0.h.unregister(_arg1);
                    binder.this$0.i.remove(packageName);
                }
                // No result int follows the no-exception marker here, so callers must not read
                // one.
                reply.writeNoException();
                return true;
            }
            default: {
                // Unknown codes go to Binder.onTransact, which handles the remaining system
                // transactions.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Checks the request, initializes Bluetooth and starts the task that matches
     * the protocol type, work mode and channel type of the config.
     */
    private static boolean startDfu(DfuService service, String packageName, DfuConfig dfuConfig, DfuParams dfuParams) {
        // Checks run in order: package name and config non-null, then the busy test, then
        // Bluetooth, then a stored callback. Each failure logs a warning and returns false before
        // the fields below are reset.
        if (packageName == null) {
            AppUtils.warn("the packageName is null");
            return false;
        }
        if (dfuConfig == null) {
            AppUtils.warn("dfuConfig can not be null");
            return false;
        }
        boolean inOtaProcess = service.n;
        // A start is refused only when the flag is set and bit 0x200 is on. For example, 0x0201
        // masks to 0x0200 and is rejected, while 0x0101 masks to 0 and passes.
        if (inOtaProcess && (service.o & 0x200) == 512) {
            AppUtils.warn(String.format(Locale.US,
                    "isInOtaProcess=%b, mProcessState=0x%04X", Boolean.valueOf(inOtaProcess),
                    Integer.valueOf(service.o)));
            return false;
        }

        boolean initialized;
        // The BluetoothManager is fetched once under the "bluetooth" system service name and kept
        // for later calls. A null manager or a missing adapter fails the start.
        if (service.l == null
                && (service.l = (BluetoothManager) service.getSystemService("bluetooth")) == null) {
            AppUtils.warn("Unable to initialize BluetoothManager.");
            initialized = false;
        } else if (service.l.getAdapter() != null) {
            DfuService.e = true;
            AppUtils.info("initialize success");
            initialized = true;
        } else {
            AppUtils.warn("Unable to obtain a BluetoothAdapter.");
            initialized = false;
        }
        if (!initialized) {
            AppUtils.warn("initialize failed");
            return false;
        }

        if (service.i.get(packageName) == null) {
            AppUtils.warn("didn't find the special callback in the service");
            return false;
        }

        // Sets the value to 257 (0x0101), clears the previous result so case 5 replies with the 0
        // flag, and records which package started the update.
        service.o = 257;
        service.p = null;
        service.g = packageName;
        // The channel type is assigned inside the log arguments, and the fallback branch below
        // reads it back, so dropping this log call would change the dispatch.
        AppUtils.info(String.format("channelType=0X%02X, protocolType=0X%04X,workMode=0x%02X",
                Integer.valueOf(service.j = dfuConfig.channelType), Integer.valueOf(dfuConfig.protocolType),
                Integer.valueOf(dfuConfig.workMode)));
        // Protocol types 16 to 19 choose the channel by work mode; any other type chooses by
        // channel type. For example, protocol 17 with work mode 20 builds Protocol17Mode20Channel,
        // while protocol 0 with channel type 0 and work mode 17 builds ChannelType0Mode17Channel.
        int protocolType = dfuConfig.protocolType;
        if (protocolType == 16) {
            if (dfuConfig.workMode == 16) {
                service.k = new Protocol16Mode16Channel(service, dfuConfig, service.s);
            } else {
                service.k = new Protocol16Channel(service, dfuConfig, service.s);
            }
        } else if (protocolType == 17) {
            int workMode = dfuConfig.workMode;
            if (workMode == 19) {
                service.k = new Protocol17Mode19Channel(service, dfuConfig, service.s);
            } else if (workMode == 20) {
                // Only the protocol 17 channels receive the DfuParams; the others never see what
                // was sent in case 1.
                service.k = new Protocol17Mode20Channel(service, dfuConfig, dfuParams, service.s);
            } else if (workMode == 21) {
                service.k = new Protocol17Mode21Channel(service, dfuConfig, dfuParams, service.s);
            } else {
                service.k = new Protocol17Channel(service, dfuConfig, dfuParams, service.s);
            }
        } else if (protocolType == 18) {
            if (dfuConfig.workMode == 16) {
                service.k = new Protocol18Mode16Channel(service, dfuConfig, service.s);
            } else {
                service.k = new Protocol18Channel(service, dfuConfig, service.s);
            }
        } else if (protocolType == 19) {
            int workMode = dfuConfig.workMode;
            if (workMode == 0) {
                service.k = new Protocol19Channel(service, dfuConfig, service.s);
            } else if (workMode == 17) {
                service.k = new Protocol19Mode17Channel(service, dfuConfig, service.s);
            } else if (workMode == 16) {
                service.k = new Protocol19Mode16Channel(service, dfuConfig, service.s);
            } else if (workMode == 18) {
                service.k = new Protocol19Mode18Channel(service, dfuConfig, service.s);
            } else {
                service.k = new Protocol19Channel(service, dfuConfig, service.s);
            }
        } else {
            int channelType = service.j;
            if (channelType == 0) {
                int workMode = dfuConfig.workMode;
                if (workMode == 0) {
                    service.k = new ChannelType0Channel(service, dfuConfig, service.s);
                } else if (workMode == 17) {
                    service.k = new ChannelType0Mode17Channel(service, dfuConfig, service.s);
                } else if (workMode == 16) {
                    service.k = new ChannelType0Mode16Channel(service, dfuConfig, service.s);
                } else if (workMode == 18) {
                    service.k = new ChannelType0Mode18Channel(service, dfuConfig, service.s);
                } else {
                    service.k = new ChannelType0Channel(service, dfuConfig, service.s);
                }
            } else if (channelType == 1) {
                service.k = new ChannelType1Channel(service, dfuConfig, service.s);
            } else if (channelType == 2) {
                service.k = new ChannelType2Channel(service, dfuConfig, service.s);
            } else {
                // An unknown channel type returns false and no channel is started.
                StringHelper.append(StringHelper.builder("unknown channel:"), service.j);
                return false;
            }
        }
        // Starts the channel just assigned, the same object that case 2 pauses and case 3 aborts.
        service.k.start();
        return true;
    }
}
