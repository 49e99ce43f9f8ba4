/*
 * Builds, once at construction, the ordered list of input choices the game offers and exposes
 * their descriptions as strings. The "- none -" entry always comes first, then entries chosen by
 * bubblr.getRunningDevice() (2 adds accelerometer and on-screen stick, 1 adds on-screen stick plus
 * two keyboard/mouse entries), then one ControllerGamepad per controller connected at that moment.
 * Entries that share a description are told apart by lfdNummer, a count starting at 1.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;

import de.dorsavo.bubblr2HD.Bubblr;

import java.util.ArrayList;

public class ControllerList
{
	Bubblr bubblr;
	ControllerConfigManager contrConfMgr;
	ControllerConfig controllerConfig_default;
	/**
	 * Snapshot taken in the constructor; controllers attached later do not appear in the list.
	 */
	int controllerCount;
	int listCounter=-1;
	int maxItems=0;
	/**
	 * Counts connected gamepads carrying one specific recognized name; incremented in the
	 * constructor loop.
	 */
	public int countOUYAcontrollers;
	public ArrayList<AbstractController_Game> list = new ArrayList<AbstractController_Game>();
	boolean done;
	
	public ControllerList(Bubblr bubblr, ControllerConfigManager contrConfMgr, ControllerConfigList controllerConfigList)
	{
		this.bubblr=bubblr;
		this.contrConfMgr=contrConfMgr;
		this.controllerCount=Controllers.getControllers().size;
		countOUYAcontrollers=0;
		
		AbstractController_Game bubblrcontr;
		
		// NONE
		//---------
			bubblrcontr = new ControllerNone(bubblr, "- none -");
			// Each entry is paired with a config from generateAndRegisterNewConfig, keyed by
			// controller name and a profile label; the int argument separates the two
			// keyboard/mouse entries (1 and 2).
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("- none -", "default", 0, true);
			list.add(bubblrcontr);
		
		// Accelerometer
		//--------------
		if (this.bubblr.getRunningDevice()==2)
		{
			bubblrcontr = new ControllerAndroid(bubblr, "Accelerometer", contrConfMgr);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("Accelerometer", "fire left", 0, true);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("Accelerometer", "fire right", 0, true);
			list.add(bubblrcontr);
			bubblrcontr = new ControllerAndroidOnScreen(bubblr, "OnScreen-Stick", contrConfMgr);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("OnScreen-Stick", "fire left", 0, true);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("OnScreen-Stick", "fire right", 0, true);
			list.add(bubblrcontr);
		}
		
		// Onscreen
		//---------
		if (this.bubblr.getRunningDevice()==1)
		{
			bubblrcontr = new ControllerAndroidOnScreen(bubblr, "OnScreen-Stick", contrConfMgr);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("OnScreen-Stick", "fire right", 0, true);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("OnScreen-Stick", "fire left", 0, true);
			list.add(bubblrcontr);
			
			bubblrcontr = new ControllerDesktop(bubblr, "Keys/Mouse", contrConfMgr);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("Keys/Mouse", "default", 1, true);
			// Numbering runs before add, so an entry does not count itself: the first
			// keyboard/mouse entry gets 1 and the second gets 2.
			bubblrcontr.lfdNummer=countDuplicateControllers(bubblrcontr.getDescription());
			list.add(bubblrcontr);
			
			bubblrcontr = new ControllerDesktop(bubblr, "Keys/Mouse", contrConfMgr);
			bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig("Keys/Mouse", "default", 2, true);
			bubblrcontr.lfdNummer=countDuplicateControllers(bubblrcontr.getDescription());
			list.add(bubblrcontr);
		}

		// Desktop Gamecontroller
		//---------
		for (int i = 0; i < controllerCount; i++)
		{
			done=false;
			
			Controller contr = Controllers.getControllers().get(i);
			bubblrcontr = new ControllerGamepad(bubblr, contr.getName(), contrConfMgr);
			bubblrcontr.setController(contr);
			// A config is generated here only for the two recognized controller names; other
			// gamepads get no config assigned in this loop.
			if ("Saitek Cyborg Evo".equals(contr.getName()))
			{
				bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig(bubblrcontr.controller.getName(), "default", 0, true);
			}
			
			if ("OUYA Game Controller".equals(contr.getName()))
			{
				bubblrcontr.controllerConfig=contrConfMgr.generateAndRegisterNewConfig(bubblrcontr.controller.getName(), "default", 0, true);
				countOUYAcontrollers++;
			}
			
			bubblrcontr.lfdNummer=countDuplicateControllers(bubblrcontr.getDescription());
			list.add(bubblrcontr);
		}
	}
	
	public String[] getStringList()
	{
		int size = list.size();
		String[] stringList = new String[size];
		
		for (int i=0; i<size; i++)
		{
			// Index i of the returned array matches index i of list, so a choice made from these
			// strings maps straight back to its entry.
			stringList[i] = list.get(i).getDescription();
		}
		
		return stringList;
	}
	
	private int countDuplicateControllers(String description)
	{
		// Starts at 1 and adds one per existing entry with the same description, so the third
		// gamepad with one name gets 3.
		int counter=1;
		for (int i=0; i<this.list.size(); i++)
		{
			if (this.list.get(i).getDescription().equals(description)) counter++;
		}
		return counter;
	}
}
