/*
 * Swing panel that edits three move parameters labelled velocity, acceleration and deceleration,
 * plus a config word that holds a wait flag and an axis number. Values come in through updateGUI,
 * which fills the text fields and units labels and copies each value into paramData or
 * optionalData. User edits go the other way: the Enter and focus-lost handlers pass through
 * checkSetIfRegister or a plain user-value update into guiDataChanged, which fires a CvmDataEvent
 * on the owning CvmBean. The config word keeps the wait flag in bit 0 and axis bits from bit 13
 * up. updateGUI, setAxisNumber, setConfig and sendConfig all rewrite optionalData[0], so they
 * share that one entry.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * The public methods (updateGUI, getParamData, getOptionalData, setCVMOpMode, getConfig,
 * setConfig, getDocText) are the panel's outside surface; everything else is private wiring or
 * widget handlers.
 */
public class VelocityMoveVelocityModeGUI extends javax.swing.JPanel implements CvmGui
{
   // Indices into the parameter data arrays
   public final static int INDEX_VELOCITY = 0, INDEX_ACCEL = 1, INDEX_DECEL = 2;
   /**
    * Index of the config entry in optionalData; the methods below index that array with a literal
    * 0 rather than this constant.
    */
   public final static int OPTIONAL_INDEX_CONFIG = 0;

   /**
    * Set once in the constructor from the position units string; it only chooses the units text
    * shown when a value is bound to a register.
    */
   private boolean m_isStepper = false;

   // cvm bean
   private CvmBean cvmBean;

   // GUI data
   private BeanParamData[] paramData;
   /**
    * Its single entry's amplifier value is the config word: bit 0 mirrors waitCheckBox and bits 13
    * and up carry the axis number (see updateGUI case 47 and getBigAxisNumber).
    */
   private BeanParamData[] optionalData;

   /** Creates new form VelocityMoveVelocityModeGUI */
   public VelocityMoveVelocityModeGUI(CvmBean bean)
   {
      // cvmBean is the source and target of every CvmDataEvent built in guiDataChanged. The
      // paramData entries below must stay in INDEX_VELOCITY, INDEX_ACCEL, INDEX_DECEL order and
      // carry 47, 54 and 55, the same ids updateGUI switches on; optionalData's one entry carries
      // 4114, the config case.
      cvmBean = bean;
      
      // add your default values
      // cvm parameter data
      paramData = new BeanParamData[]{
         new BeanParamData((short)47, "0", "0", "", (short)1),
         new BeanParamData((short)54, "0", "0", "", (short)1),
         new BeanParamData((short)55, "0", "0", "", (short)1)
      };

      // Params not visible to the user, containing global information
      optionalData = new BeanParamData[]{
         new BeanParamData((short)4114, "0", "0", "", (short)0)
      };

      // Must run before the stepper check and setVisibleAxisComponents, because every widget field
      // is null until it does. The units labels keep placeholder text until updateGUI fills them.
      initComponents();

      // Changes labels for steppers
      String positionUnits = Unit.getPositionUnitsString(false);
      // Exact case-insensitive match on the micro-step units string; any other units string leaves
      // m_isStepper false.
      if(positionUnits.compareToIgnoreCase("\u03bcSteps") == 0)
      {
         m_isStepper = true;
      }

      // If there is only one axis, hide the axis label
      setVisibleAxisComponents();
      
   } // end constructor VelocityMoveVelocityModeGUI
   
   /**
    * Returns the live array, not a copy, so the caller and this panel see each other's changes to
    * the entries.
    */
   public BeanParamData[] getParamData() { return paramData; }

   public BeanParamData[] getOptionalData() { return optionalData; }

   /**
    * The axis label shows only when the hardware reports more than one axis; getDocText checks
    * that same visibility to decide whether to print the axis name.
    */
   private void setVisibleAxisComponents()
   {
      short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
      if(numOFAxis > 1)
         axisLabel.setVisible(true);
      else
         axisLabel.setVisible(false);
   }

   /**
    * Zero or any negative mode enables every editing widget and any positive mode disables them;
    * only the enabled state changes, never the field contents.
    */
   public void setCVMOpMode(short opMode)
   {
      boolean enabled = true;
      // any op mode above 0 leaves the parameter fields disabled
      if(opMode > 0) enabled = false;
      
      axisLabel.setEnabled(enabled);
      velLabel.setEnabled(enabled);
      velTextField.setEnabled(enabled);
      velUnitsLabel.setEnabled(enabled);
      accelLabel.setEnabled(enabled);
      accelTextField.setEnabled(enabled);
      accelUnitsLabel.setEnabled(enabled);
      decelLabel.setEnabled(enabled);
      decelTextField.setEnabled(enabled);
      decelUnitsLabel.setEnabled(enabled);
      waitCheckBox.setEnabled(enabled);
  }

   
   // CvmGUI interface method implementations
   public void updateGUI(BeanParamData d)
   {
      // Each case refreshes one parameter's widgets and then copies the incoming data into the
      // matching stored entry, so the focus-lost comparisons see the same value as the field. Ids
      // other than these four are ignored.
      switch(d.getId())
      {
      case 47: // velocity
      {
         // A register-bound value shows as R plus the register number, with a fixed default units
         // string instead of the units carried by d.
         if(d.isRegister())
         {
            velTextField.setText("R" + d.getRegister());
            if (m_isStepper)
            {
               velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
            }
            else
            {
               velUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
            }
         }
         else
         {
            velTextField.setText(d.getUserValue());
            velUnitsLabel.setText(d.getUnits());
         }

         // The axis is read from the stored velocity entry, not from d, so the label shows the
         // axis last set by setAxisNumber or the config case.
         short axNum = paramData[0].getAxisNum();
         axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);

         // set optional array axis number
         int val = optionalData[0].getAmpValueInt();
         // Keep the low 13 bits, including the wait flag, and replace bits 13 and up with the axis
         // number. Example: config 0x6001 with axNum 1 gives 0x0001 after the mask and 0x2001
         // after the OR.
         val &= 0x1fff;
         val |= (axNum << 13);
         optionalData[0].setAmplifierValue(val);
         
         // copyBeanData copies value, amplifier value, units and register, but not the id or axis
         // number.
         copyBeanData(INDEX_VELOCITY, d);
      } break;
      case 54: // acceleration
      {
         if(d.isRegister())
         {
            accelTextField.setText("R" + d.getRegister());
            if (m_isStepper)
            {
               // Acceleration and deceleration use literal register-units strings, while velocity
               // takes its strings from AmplifierConstants.
               accelUnitsLabel.setText("1000 \u03bcSteps/s\u00b2");
            }
            else
            {
               accelUnitsLabel.setText("1000 counts/s\u00b2");
            }
         }
         else
         {
            accelTextField.setText(d.getUserValue());
            accelUnitsLabel.setText(d.getUnits());
         }
         copyBeanData(INDEX_ACCEL, d);
      } break;
      case 55: // deceleration
      {
         if(d.isRegister())
         {
            decelTextField.setText("R" + d.getRegister());
            if (m_isStepper)
            {
               decelUnitsLabel.setText("1000 \u03bcSteps/s\u00b2");
            }
            else
            {
               decelUnitsLabel.setText("1000 counts/s\u00b2");
            }
         }
         else
         {
            decelTextField.setText(d.getUserValue());
            decelUnitsLabel.setText(d.getUnits());
         }
         copyBeanData(INDEX_DECEL, d);
      } break;
      case 4114: // configuration
      {
         // The raw config short goes through HardwareInfo.getAxisNumber, and the result indexes
         // axisNamesArray directly.
         short axisNum = d.getAmpValueShort();
         axisNum = HardwareInfo.getAxisNumber(axisNum);
         axisLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
         // Only the velocity entry takes the axis here; case 47 reads it back from that entry for
         // the label.
         paramData[0].setAxisNum(axisNum);

         d.setAxisNum(axisNum);
         
         // setConfig(String) parses the user value with Short.parseShort, so it must be a decimal
         // short or a NumberFormatException leaves updateGUI.
         setConfig(d.getUserValue());
         optionalData[0].setUserValue(d.getUserValue());
         // The full config word is stored so that sendConfig and case 47 can later recover or
         // replace its axis bits.
         optionalData[0].setAmplifierValue(d.getAmpValueInt());
         break;
      }
      default:
         break;
      } // end switch command
   } // end updateGUI

   /**
    * Stores the raw value as the whole config word and gives every param and optional entry the
    * converted axis number. Bit 0 of val becomes the stored wait flag, but waitCheckBox is left as
    * it is and no event is fired.
    */
   protected void setAxisNumber(int val)
   {
      short axNum = (short)val;
      axNum = HardwareInfo.getAxisNumber(axNum);

      optionalData[0].setAxisNum(axNum);
      optionalData[0].setAmplifierValue(val);

      // set all axes to the same axis number
      for(int i = 0; i < paramData.length; i++)
      {
         paramData[i].setAxisNum(axNum);
      }
      for(int i = 0; i < optionalData.length; i++)
      {
         optionalData[i].setAxisNum(axNum);
      }
   } // end setAxisNumber

   /**
    * Clears the low 13 bits without shifting, so the axis bits stay in place and can be added
    * straight back into a config word. Example: 0x2001 gives 0x2000.
    */
   private short getBigAxisNumber()
   {
      short ax = optionalData[0].getAmpValueShort();
      ax &= ~0x1fff;
      return ax;
   } // end getBigAxisNumber

   /**
    * Only bit 0 is read; the other bits of the config do not affect the checkbox.
    */
   private void setConfig(String configVal)
   {
      // check bit 0 for wait for done
      if((Short.parseShort(configVal) & 0x0001) == 0x0001)
      {
         waitCheckBox.setSelected(true);
      }
      else
      {
         waitCheckBox.setSelected(false);
      }
   } // end setConfig

   /**
    * Wraps d in a CvmDataEvent sourced from cvmBean and fires it on the bean. Callers here pass
    * type 3 for the config word and register bindings and type 0 for plain typed values.
    */
   private void guiDataChanged(short eventType, BeanParamData d)
   {
      // fire event to trigger cvm command download
      CvmDataEvent evt = new CvmDataEvent(cvmBean);
      evt.setParamData(d);
      evt.setEventType(eventType);
      cvmBean.fireDataEvent(evt);
   } // end guiDataChanged

   /**
    * Copies the value fields from d onto the stored entry at index. When d is that same entry, as
    * when checkSetIfRegister calls updateGUI, the copy changes nothing.
    */
   private void copyBeanData(int index, BeanParamData d)
   {
      paramData[index].setUserValue(d.getUserValue());
      paramData[index].setAmplifierValue(d.getAmplifierValue());
      paramData[index].setUnits(d.getUnits());
      paramData[index].setRegister(d.getRegister());
   } // end copyBeanData

   /**
    * Returns the stored config word: wait flag in bit 0, axis bits from bit 13.
    */
   public short getConfig()
   {
      return optionalData[0].getAmpValueShort();
   }   
   /**
    * Stores val as both user and amplifier value and refreshes the checkbox from bit 0, without
    * firing an event.
    */
   public void setConfig(short val)
   {
      optionalData[0].setUserValue(Short.toString(val));
      optionalData[0].setAmplifierValue(val);
      setConfig(Short.toString(val));
   }
   /**
    * Rebuilds the config word from the checkbox and the stored axis bits, then fires it.
    * getBigAxisNumber leaves bit 0 clear, so adding 1 acts as an OR. Example: stored 0x2001 with
    * the box unchecked gives 0x2000; checked gives 0x2001. Any bits 1 to 12 of the stored word are
    * dropped.
    */
   private void sendConfig()
   {
      // set axis number - upper bits from bit 13 and set wait for done bit 0
      short newVal = 0;
      if(waitCheckBox.isSelected()) newVal += 1;
      newVal += getBigAxisNumber();

      // update the config data and send it
      optionalData[0].setUserValue(Short.toString(newVal));
      optionalData[0].setAmplifierValue(newVal);
      guiDataChanged((short)3, optionalData[0]);
   } // end sendConfig

   /**
    * Returns false when CvmBeanUtils.registerNumber gives -1, clearing any register binding so the
    * caller treats the text as a plain value. Otherwise it binds the entry, rewrites the field as
    * R plus the number, fires a type 3 event, then runs updateGUI on the entry to switch the units
    * label to register units. For velocity that also rewrites the axis bits of the config word.
    */
   private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
   {
      int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
      if(register == -1)
      {
         paramData[paramIndex].setRegister(-1);
         return false;
      }

      paramData[paramIndex].setRegister(register);     // set register number
      registerValTextField.setText("R" + register);    // R<register number>
      paramData[paramIndex].setUserValue("R" + register);

      guiDataChanged((short)3, paramData[paramIndex]);

      updateGUI(paramData[paramIndex]);
      return true;
   }
   
   /**
    * On the plain path only the user value is changed before the type 0 event fires; the stored
    * amplifier value and units stay as they were.
    */
   void velTextField_actionPerformed() {
      // is this a register? if so set the register in the paramData
      if(checkSetIfRegister(INDEX_VELOCITY, velTextField)) return;
      
      /************************** not a register ******************************/
      
      paramData[INDEX_VELOCITY].setUserValue(velTextField.getText());
      guiDataChanged((short)0, paramData[INDEX_VELOCITY]);
   } // end velTextField_actionPerformed()

   /**
    * Same flow as velocity, for the acceleration entry.
    */
   void accelTextField_actionPerformed() {
      // is this a register?
      if(checkSetIfRegister(INDEX_ACCEL, accelTextField)) return;
      
      /*****************************  not a register  ************************/
      
      paramData[INDEX_ACCEL].setUserValue(accelTextField.getText());
      guiDataChanged((short)0, paramData[INDEX_ACCEL]);
   } // end accelTextField_actionPerformed()

   /**
    * Same flow as velocity, for the deceleration entry.
    */
   void decelTextField_actionPerformed() {
      // is this a register
      if(checkSetIfRegister(INDEX_DECEL, decelTextField)) return;
      
      /************************* Not a register ***************************/
      
      paramData[INDEX_DECEL].setUserValue(decelTextField.getText());
      guiDataChanged((short)0, paramData[INDEX_DECEL]);
   } // end decelTextField_actionPerformed()
   
   
   private String pad(int i)
   {
    return HardwareInfo.pad(i);
   }
   /**
    * Builds the summary from what the widgets show, not from paramData. The first line is indented
    * by pad(4), carries the axis name only when the axis label is visible, lists the three values
    * with their units and ends in a carriage return. Example with one axis and values 100, 50, 50:
    * pad(4) + "Vel. 100 <units>, Accel 50 <units>, Decel 50 <units>\r". A second line is added
    * only when the wait box is checked.
    */
   public ArrayList getDocText()
   {
      ArrayList docTxt = new ArrayList();
      String str = this.pad(4);
      
      // Replaces the plain indent rather than appending to it, so the indent appears only once.
      if(axisLabel.isVisible()) str = this.pad(4) + axisLabel.getText() + ", ";
      str = str + "Vel. " + velTextField.getText() + " " + velUnitsLabel.getText() + ", ";
      str = str + "Accel " + accelTextField.getText() + " " + accelUnitsLabel.getText() + ", ";
      str = str + "Decel " + decelTextField.getText() + " " + decelUnitsLabel.getText();
      str = str + "\r";
      docTxt.add(str);

      if(waitCheckBox.isSelected())
      {
         str = this.pad(4) + "Wait for at Vel.";
         str = str + "\r";
         docTxt.add(str);
      }
      
      return docTxt;
   }

      /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Each text field gets two listeners: Enter commits and moves focus on, and focus loss
        // commits only if something changed. The wait box sends the config word on each click.
        axisButtonGroup = new javax.swing.ButtonGroup();
        velLabel = new javax.swing.JLabel();
        velTextField = new javax.swing.JTextField();
        velUnitsLabel = new javax.swing.JLabel();
        accelLabel = new javax.swing.JLabel();
        decelLabel = new javax.swing.JLabel();
        accelTextField = new javax.swing.JTextField();
        decelTextField = new javax.swing.JTextField();
        accelUnitsLabel = new javax.swing.JLabel();
        decelUnitsLabel = new javax.swing.JLabel();
        waitCheckBox = new javax.swing.JCheckBox();
        axisLabel = new javax.swing.JLabel();

        velLabel.setDisplayedMnemonic('v');
        velLabel.setLabelFor(velTextField);
        velLabel.setText("Velocity:");

        velTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // All three text fields are fixed at 72 by 19 pixels, so the layout cannot stretch them.
        velTextField.setMaximumSize(new java.awt.Dimension(72, 19));
        velTextField.setMinimumSize(new java.awt.Dimension(72, 19));
        velTextField.setPreferredSize(new java.awt.Dimension(72, 19));
        velTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                velTextFieldActionPerformed(evt);
            }
        });
        velTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                velTextFieldFocusLost(evt);
            }
        });

        // Placeholder text until updateGUI sets the real units.
        velUnitsLabel.setText("jLabel1");

        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Acceleration:");

        decelLabel.setDisplayedMnemonic('d');
        decelLabel.setLabelFor(decelTextField);
        decelLabel.setText("Deceleration:");

        accelTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        accelTextField.setMaximumSize(new java.awt.Dimension(72, 19));
        accelTextField.setMinimumSize(new java.awt.Dimension(72, 19));
        accelTextField.setPreferredSize(new java.awt.Dimension(72, 19));
        accelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                accelTextFieldActionPerformed(evt);
            }
        });
        accelTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                accelTextFieldFocusLost(evt);
            }
        });

        decelTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        decelTextField.setMaximumSize(new java.awt.Dimension(72, 19));
        decelTextField.setMinimumSize(new java.awt.Dimension(72, 19));
        decelTextField.setPreferredSize(new java.awt.Dimension(72, 19));
        decelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                decelTextFieldActionPerformed(evt);
            }
        });
        decelTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                decelTextFieldFocusLost(evt);
            }
        });

        accelUnitsLabel.setText("jLabel1");

        decelUnitsLabel.setText("jLabel1");

        waitCheckBox.setMnemonic('w');
        waitCheckBox.setText("Wait for at Velocity");
        waitCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        waitCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        waitCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                waitCheckBoxActionPerformed(evt);
            }
        });

        // Style 1 is bold in java.awt.Font.
        axisLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        axisLabel.setText("Axis Selection:");

        // GroupLayout here comes from the org.jdesktop.layout library, not javax.swing.
        // Horizontally there is a label column, a fixed 26 pixel gap, then a column of text field
        // and units rows, with the axis label and wait box aligned to the left edge.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(axisLabel)
                    .add(waitCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(velLabel)
                            .add(decelLabel)
                            .add(accelLabel))
                        .add(26, 26, 26)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(decelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(decelUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(accelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(accelUnitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(velTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(velUnitsLabel)))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the gap under the axis label is the only stretchable one, so extra height
        // opens there; a fixed 13 pixel gap separates the deceleration row from the wait box.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(velLabel)
                    .add(velTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(velUnitsLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(accelLabel)
                    .add(accelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(accelUnitsLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(decelLabel)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(decelTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(decelUnitsLabel)))
                .add(13, 13, 13)
                .add(waitCheckBox)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * Any click, checking or unchecking, rebuilds and sends the config word.
     */
    private void waitCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_waitCheckBoxActionPerformed
    {//GEN-HEADEREND:event_waitCheckBoxActionPerformed
        sendConfig();
    }//GEN-LAST:event_waitCheckBoxActionPerformed
    
    /**
     * Commits only when the text differs from the stored user value or the entry is bound to a
     * register, so a register-bound field is reprocessed on each focus loss even when unchanged.
     * After an Enter the stored value already matches, so a plain value is not sent twice.
     */
    private void decelTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_decelTextFieldFocusLost
    {//GEN-HEADEREND:event_decelTextFieldFocusLost
      if((decelTextField.getText().compareTo(paramData[INDEX_DECEL].getUserValue()) != 0) || (paramData[INDEX_DECEL].isRegister()))
      {
         decelTextField_actionPerformed();
      }
   }//GEN-LAST:event_decelTextFieldFocusLost
    
    /**
     * Same commit rule as the deceleration handler, for acceleration.
     */
    private void accelTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_accelTextFieldFocusLost
    {//GEN-HEADEREND:event_accelTextFieldFocusLost
      if((accelTextField.getText().compareTo(paramData[INDEX_ACCEL].getUserValue()) != 0) || (paramData[INDEX_ACCEL].isRegister()))
      {
         accelTextField_actionPerformed();
      }
   }//GEN-LAST:event_accelTextFieldFocusLost
    
    /**
     * Same commit rule as the deceleration handler, for velocity.
     */
    private void velTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_velTextFieldFocusLost
    {//GEN-HEADEREND:event_velTextFieldFocusLost
      if((velTextField.getText().compareTo(paramData[INDEX_VELOCITY].getUserValue()) != 0) || (paramData[INDEX_VELOCITY].isRegister()))
      {
         velTextField_actionPerformed();
      }
   }//GEN-LAST:event_velTextFieldFocusLost
    
    /**
     * Enter commits and then moves focus in the cycle velocity, acceleration, deceleration, back
     * to velocity. Moving focus triggers this field's focus-lost handler, which then finds a plain
     * value unchanged.
     */
    private void decelTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_decelTextFieldActionPerformed
    {//GEN-HEADEREND:event_decelTextFieldActionPerformed
      decelTextField_actionPerformed();
      velTextField.requestFocus();
   }//GEN-LAST:event_decelTextFieldActionPerformed
    
    /**
     * Commits acceleration, then hands focus to deceleration.
     */
    private void accelTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_accelTextFieldActionPerformed
    {//GEN-HEADEREND:event_accelTextFieldActionPerformed
      accelTextField_actionPerformed();
      decelTextField.requestFocus();      
   }//GEN-LAST:event_accelTextFieldActionPerformed
    
    /**
     * Commits velocity, then hands focus to acceleration.
     */
    private void velTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_velTextFieldActionPerformed
    {//GEN-HEADEREND:event_velTextFieldActionPerformed
      velTextField_actionPerformed();
      accelTextField.requestFocus();      
   }//GEN-LAST:event_velTextFieldActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel accelLabel;
    private javax.swing.JTextField accelTextField;
    private javax.swing.JLabel accelUnitsLabel;
    private javax.swing.ButtonGroup axisButtonGroup;
    private javax.swing.JLabel axisLabel;
    private javax.swing.JLabel decelLabel;
    private javax.swing.JTextField decelTextField;
    private javax.swing.JLabel decelUnitsLabel;
    private javax.swing.JLabel velLabel;
    private javax.swing.JTextField velTextField;
    private javax.swing.JLabel velUnitsLabel;
    private javax.swing.JCheckBox waitCheckBox;
    // End of variables declaration//GEN-END:variables    
} // end class VelocityMoveVelocityModeGUI extends javax.swing.JPanel
